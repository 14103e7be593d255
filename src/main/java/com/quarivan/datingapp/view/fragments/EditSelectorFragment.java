/*
 * Lets the user pick options, either from a list of strings or from a string map, and reports the
 * choice to the host activity. newInstance packs the items, the current selection as one string, a
 * limit, a request code and the map into the arguments. onCreate unpacks them, and createPresenter
 * hands them all to EditSelectorPresenter. The presenter calls setItems or setBornItems, and that
 * choice fixes which of the two adapters is active for saving. setItemSelected passes the result
 * up through FragmentEventListener.
 */
package com.quarivan.datingapp.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.presenter.EditSelectorPresenterActions;
import com.quarivan.datingapp.interfaces.view.EditSelectorViewActions;
import com.quarivan.datingapp.presenter.EditSelectorPresenter;
import com.quarivan.datingapp.view.adapter.OptionSelectorAdapter;
import com.quarivan.datingapp.view.adapter.SelectorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class EditSelectorFragment extends BaseFragment<EditSelectorPresenterActions.ViewActions>
        implements EditSelectorViewActions {

    public static final String TAG = EditSelectorFragment.class.getSimpleName();
    private static final String KEY_REQUEST_CODE = "key_request_code";
    private static final String KEY_SELECTED = "key_selected";
    private static final String KEY_ITEMS = "key_items";
    private static final String KEY_QUANTITY = "key_quantity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.selector_title)
    TextView title;
    @BindView(R.id.selected_count)
    TextView count;
    @BindView(R.id.save_button)
    ImageView save;
    @BindView(R.id.choose_limit)
    TextView tvChooseLimit;

    private OptionSelectorAdapter adapter;
    private SelectorAdapter selectorAdapter;
    private FragmentEventListener fragmentEventListener;
    private int requestCode;
    private ArrayList<String> selected, items;
    private HashMap<String, String> countryMap = new HashMap<>();
    private int quantity;

    /**
     * Items are copied into a new ArrayList because Bundle stores string lists only as ArrayList,
     * and a null list stays null. The map goes under the "born" key as a Serializable.
     */
    public static EditSelectorFragment newInstance(List<String> items, String selected, int quantity, int requestCode, HashMap<String, String> map) {
        EditSelectorFragment fragment = new EditSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_ITEMS, items != null ? new ArrayList<>(items) : null);
        bundle.putSerializable("born", map);
        bundle.putString(KEY_SELECTED, selected);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putInt(KEY_QUANTITY, quantity);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_REQUEST_CODE)) {
                requestCode = getArguments().getInt(KEY_REQUEST_CODE);
            }
            if (getArguments().containsKey(KEY_SELECTED)) {
                if (getArguments().getString(KEY_SELECTED) != null) {
                    // Splits only on a comma followed by a space. "Music, Travel" becomes [Music,
                    // Travel], "Music,Travel" stays one entry, and an empty string gives one empty
                    // entry. A null string gives an empty list, and a missing key leaves selected
                    // null.
                    selected = new ArrayList<>(Arrays.asList(getArguments().getString(KEY_SELECTED).split(", ")));
                } else {
                    selected = new ArrayList<>();
                }
            }
            if (getArguments().containsKey(KEY_ITEMS)) {
                items = getArguments().getStringArrayList(KEY_ITEMS);
            }
            if (getArguments().containsKey(KEY_QUANTITY)) {
                quantity = getArguments().getInt(KEY_QUANTITY);
            }
            // Without the "born" key, countryMap keeps the empty HashMap it was initialised with.
            if (getArguments().containsKey("born")) {
                countryMap = (LinkedHashMap<String, String>) getArguments().getSerializable("born");
            }
        }


        // All fields are unpacked before super.onCreate, so they are set for anything the base
        // onCreate does, including building the presenter.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected EditSelectorPresenterActions.ViewActions createPresenter() {
        return new EditSelectorPresenter(this, items, selected, quantity, requestCode, countryMap);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit_selector;
    }

    @Override
    protected boolean isRestoreAble() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentEventListener) {
            this.fragmentEventListener = (FragmentEventListener) context;
        }
    }

    @Override
    public void onDetach() {
        // The listener is cleared on detach so setItemSelected cannot reach an activity the
        // fragment has left.
        this.fragmentEventListener = null;
        super.onDetach();
    }

    @Override
    public void setItems(List<String> itemList, List<String> selectedList, int quantity) {
        // Each call builds a fresh list adapter. Its count listener forwards every selection
        // change to the presenter through processUpdateCount.
        adapter = new OptionSelectorAdapter(itemList, quantity, selectedList);
        adapter.setCountListener(this::processUpdateCount);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        save.setOnClickListener(v -> processSaveClick());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    @Override
    public void finish() {

    }


    @Override
    public void setCount(String selectedCount) {
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void setChooseLimit(int limit) {
        tvChooseLimit.setVisibility(View.VISIBLE);
        // The text is built in code, so a limit of 3 shows "Choose up to 3".
        tvChooseLimit.setText("Choose up to " + limit);
    }

    @Override
    public void setBornItems(HashMap<String, String> itemList, List<String> selectedList, int quantity) {
        selectorAdapter = new SelectorAdapter(itemList, quantity, selectedList, getActivity());
        selectorAdapter.setCountListener(this::processUpdateCount);
        recyclerView.setAdapter(selectorAdapter);
    }

    @Override
    public void setItemSelected(String selectedItem) {
        if (fragmentEventListener != null) {
            // The same request code is passed as both the type and the reqCode arguments.
            fragmentEventListener.onDone(selectedItem, requestCode, requestCode);
        }
    }

    /**
     * The save path depends on which adapter was built. With the list adapter from setItems, the
     * selected strings go to onSaveClick; otherwise the map adapter's selection goes to
     * onSaveCountry.
     */
    private void processSaveClick() {
        if (getPresenter() != null && adapter != null)
            getPresenter().onSaveClick(adapter.getSelected());
        else
            getPresenter().onSaveCountry(selectorAdapter.getSelected());
    }

    /**
     * Both adapters report selection counts here, and each count is passed on to the presenter
     * when one exists.
     */
    private void processUpdateCount(int count) {
        if (getPresenter() != null) {
            getPresenter().updateSelectedCount(count);
        }
    }

    public interface FragmentEventListener {
        void onDone(String data, int type, int reqCode);
    }

}

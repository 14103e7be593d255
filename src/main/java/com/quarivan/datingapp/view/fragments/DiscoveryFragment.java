/*
 * Shows one tab of user profiles in a two-column grid, chosen by a type constant passed in the
 * arguments. The type is read in onCreate and passed to DiscoveryPresenter, the adapter and the
 * profile screen. onViewCreated asks the presenter to load, and showUsers builds a new adapter for
 * each list it receives. A tap goes through the presenter to openUser, which starts the profile
 * screen for a result. An OK result removes the last tapped user from the grid. Only the
 * most-eligible tab shows a switch that reloads with or without all profiles.
 */
package com.quarivan.datingapp.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.interfaces.presenter.DiscoveryPresenterActions;
import com.quarivan.datingapp.interfaces.view.DiscoveryViewActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.DiscoveryPresenter;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.adapter.DiscoveryAdapter;
import com.quarivan.datingapp.view.custom.SpaceItemDecorationDiscoverFragment;

import java.util.ArrayList;

public class DiscoveryFragment extends BaseFragment<DiscoveryPresenterActions.ViewActions> implements DiscoveryViewActions {

    /**
     * Tab types. Besides choosing what is loaded, the value decides whether the see-all row is
     * shown and is forwarded to the profile screen as the "type" extra.
     */
    public static final int TYPE_UNDEF = -1;
    public static final int TYPE_REC = 0;
    public static final int TYPE_SUPER = 1;
    public static final int TYPE_OUTSIDE = 2;
    public static final int TYPE_PAST = 3;
    public static final int TYPE_RECENT = 4;
    public static final int TYPE_MOST_ELIGIBLE = 5;
    public static final int TYPE_VIEWED_YOU = 6;
    public static final int TYPE_NEARBY = 7;
        public static final int TYPE_LIKED_YOU = 8;

    private static final String TAB_KEY = "tab_key";
    private static final String FILTER_VIEW = "filter_view";
    public static final String TAG = DiscoveryFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ArrayList<UserProfile> users;
    private DiscoveryAdapter adapter;

    private FragmentEventsListener listener;
    private boolean userClicked;
    @BindView(R.id.rlSeeAllProfile)
    RelativeLayout rlSeeAllProfile;
    /**
     * filter is read from the arguments but is not used elsewhere in this class.
     */
    private int type, filter;

    private UserProfile currentUser;


    public static DiscoveryFragment newInstance(int type, int filter) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_KEY, type);
        bundle.putInt(FILTER_VIEW, filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so type already holds its value for anything
        // the base onCreate runs. Without TAB_KEY, type stays 0, which is TYPE_REC and not
        // TYPE_UNDEF.
        if (getArguments() != null && getArguments().containsKey(TAB_KEY)) {
            type = getArguments().getInt(TAB_KEY);
            filter = getArguments().getInt(FILTER_VIEW);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid and the spacing decoration both use a span count of 2. The gap size comes from
        // the spaceitemdecoration dimension.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecorationDiscoverFragment(2, getResources().getDimensionPixelSize(R.dimen.spaceitemdecoration), false));
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
        // Only the most-eligible tab shows the see-all row, and every other type hides it with
        // GONE.
        if (type == TYPE_MOST_ELIGIBLE) {
            rlSeeAllProfile.setVisibility(View.VISIBLE);

        } else
            rlSeeAllProfile.setVisibility(View.GONE);

        // The switch listener is attached for every tab, even when its row is hidden.
        SwitchCompat seeAllSwitch = rlSeeAllProfile.findViewById(R.id.switch_see_all_profiles);
        seeAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // A checked switch sends 1 and an unchecked switch sends 0 to setShowAllUsers. The
            // presenter's onViewCreated then runs again to reload the list with the new setting.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ((DiscoveryPresenter) getPresenter()).setShowAllUsers(isChecked ? 1 : 0);

                if (getPresenter() != null) {
                    getPresenter().onViewCreated();
                }
            }
        });


    }

    @Override
    protected DiscoveryPresenterActions.ViewActions createPresenter() {
        return new DiscoveryPresenter(this, type);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected boolean isRestoreAble() {
        return false;
    }

    @Override
    public void finish() {

    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void showUsers(final ArrayList<UserProfile> users) {

        // users keeps the same list reference the adapter gets, so removeUser can later find the
        // tapped profile in it by equality.
        this.users = users;
        adapter = new DiscoveryAdapter(getActivity(), this.users, type);
        adapter.setItemClickListener(this::processUserClick);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void openUser(UserProfile user) {
        Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
        // The extra carries the first image URL, or an empty string when there are no images. The
        // "" + prefix turns a null URL, name or id into the text "null".
        if (user.getProfile_images() != null && user.getProfile_images().size() > 0)
            intent.putExtra("image", "" + user.getProfile_images().get(0).getImage_url());
        else intent.putExtra("image", "");
        intent.putExtra("name", "" + user.getName());
        intent.putExtra("other_user_id", "" + user.getUser_id());
        intent.putExtra("type", type);
        intent.putExtra("noload", true);
        intent.putExtra("from_discover", true);
        // Reads the stored gender, defaulting to "male" when none is stored. The extra is true
        // only when that string equals the user's gender exactly.
        intent.putExtra("same_gender", PreferenceConnector.readString(getActivity(), "gender", "male").equals(user.getGender()));
        // The full profile is handed to the next screen through a static field on Utils, not
        // through the intent.
        Utils.userProfileDiscoveryFragment = user;

        // onActivityResult does not check this request code, so any RESULT_OK with data triggers a
        // removal.
        startActivityForResult(intent, 16);


    }


    @Override
    public void showOutOfLikes() {

    }


    private void processUserClick(UserProfile user) {
        // userClicked blocks further taps until onResume clears it, so a fast double tap opens
        // only one profile screen.
        if (!userClicked) {
            userClicked = true;
            if (getPresenter() != null) {
                getPresenter().onUserClick(user);
            }
            // currentUser is recorded even when there is no presenter. removeUser relies on it
            // after the profile screen returns.
            currentUser = user;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset when the fragment comes back to the front, for example on return from
        // the profile screen, so taps work again.
        userClicked = false;
    }

    @Override
    public void removeUser(String type) {
        // contains and indexOf use UserProfile equality. With users [A, B, C] and currentUser B,
        // the index is 1, and the type string is passed to the adapter as is.
        if (currentUser != null && users.contains(currentUser)) {
            int index = users.indexOf(currentUser);
            adapter.remove(index, type);
        }
    }

    private void processPassClick(UserProfile user) {
        if (getPresenter() != null) {
            getPresenter().onPassClick(user);
        }
        currentUser = user;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host activity implements FragmentEventsListener;
        // otherwise it stays null.
        if (context instanceof FragmentEventsListener) {
            this.listener = (FragmentEventsListener) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Removal happens only for RESULT_OK with a non-null intent. A missing REMOVE_TYPE extra
        // reaches removeUser as null.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String type = intent.getStringExtra(Constant.REMOVE_TYPE);
                removeUser(type);

            }
        }
    }

    public interface FragmentEventsListener {

    }

}

/*
 * Shows one page of an eight-page slider. The newInstance factory stores a page number in the
 * arguments bundle, onCreate reads it into position, and onCreateView inflates the select-page
 * layout and fills its title, description and image from three switch lookups keyed by that
 * number. Pages run from 1 to 8. Every page shares one title, while the description and image
 * change per page. Any other number, including the default 0 when no argument was set, makes every
 * lookup return 0.
 */
package com.quarivan.datingapp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;

public class SlideSelectFragment extends Fragment {

    private static final String POSITION_KEY = "position";

    private int position;

    /**
     * Stores the page number in the arguments rather than a field set here, so the number survives
     * recreation by the framework.
     */
    public static SlideSelectFragment newInstance(int position) {
        SlideSelectFragment slideSelectFragment = new SlideSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        slideSelectFragment.setArguments(bundle);
        return slideSelectFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, position stays 0 and all three lookups take their default branch.
        if (getArguments() != null && getArguments().containsKey(POSITION_KEY)) {
            position = getArguments().getInt(POSITION_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Null parent on purpose: the view is returned to the fragment manager to attach, and the
        // lint check for this is suppressed.
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.dialog_select_slider_page, null);

        TextView title = rootView.findViewById(R.id.title_text);
        TextView description = rootView.findViewById(R.id.description_text);
        ImageView image = rootView.findViewById(R.id.dialog_image);

        title.setText(getTitle());
        description.setText(getDescription());
        image.setImageResource(getImage());

        return rootView;
    }

    /**
     * Cases 1 to 8 fall through to a single title, so changing the page count means extending this
     * list as well as the other two lookups.
     */
    public int getTitle() {
        switch (position) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return R.string.dialog_select_title_1;
            default: return 0;
        }
    }

    /**
     * One description per page; for example, position 5 gives dialog_select_description_5, and 9
     * or 0 gives 0.
     */
    public int getDescription() {
        switch (position) {
            case 1: return R.string.dialog_select_description_1;
            case 2: return R.string.dialog_select_description_2;
            case 3: return R.string.dialog_select_description_3;
            case 4: return R.string.dialog_select_description_4;
            case 5: return R.string.dialog_select_description_5;
            case 6: return R.string.dialog_select_description_6;
            case 7: return R.string.dialog_select_description_7;
            case 8: return R.string.dialog_select_description_8;
            default: return 0;
        }
    }

    /**
     * Icon numbers follow the page numbers directly, e.g. page 2 shows dialog_select_icon2.
     */
    public int getImage() {
        switch (position) {
            case 1: return R.drawable.dialog_select_icon1;
            case 2: return R.drawable.dialog_select_icon2;
            case 3: return R.drawable.dialog_select_icon3;
            case 4: return R.drawable.dialog_select_icon4;
            case 5: return R.drawable.dialog_select_icon5;
            case 6: return R.drawable.dialog_select_icon6;
            case 7: return R.drawable.dialog_select_icon7;
            case 8: return R.drawable.dialog_select_icon8;
            default: return 0;
        }
    }
}

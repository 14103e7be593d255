/*
 * Shows one page of a seven-page slider. The newInstance factory stores a page number in the
 * arguments bundle, onCreate reads it into position, and onCreateView inflates the page layout and
 * fills its title, description and image from three switch lookups keyed by that number. Pages run
 * from 1 to 7; any other number, including the 0 that position keeps when no argument was set,
 * makes every lookup return 0. The lookups rely on onCreate having run first, which the fragment
 * lifecycle guarantees before onCreateView.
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

public class SlideFragment extends Fragment {

    private static final String POSITION_KEY = "position";

    private int position;

    /**
     * Keeps the page number in the arguments bundle rather than a constructor field, so it is
     * still there when the framework recreates the fragment and onCreate reads it back.
     */
    public static SlideFragment newInstance(int position) {
        SlideFragment slideFragment = new SlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        slideFragment.setArguments(bundle);
        return slideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a position argument the field keeps its default 0, which falls to the default
        // branch of every lookup below.
        if (getArguments() != null && getArguments().containsKey(POSITION_KEY)) {
            position = getArguments().getInt(POSITION_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates with a null parent, so the root element's layout parameters are not resolved
        // against the container; the lint warning for that is suppressed.
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.dialog_slider_page, null);

        TextView title = rootView.findViewById(R.id.title_text);
        TextView description = rootView.findViewById(R.id.description_text);
        ImageView image = rootView.findViewById(R.id.dialog_image);

        // The page shown depends only on position: for example, position 3 gives dialog_title_3,
        // dialog_description_3 and superchareg_3.
        title.setText(getTitle());
        description.setText(getDescription());
        image.setImageResource(getImage());

        return rootView;
    }

    /**
     * Maps pages 1 to 7 one to one onto title strings; any other value returns 0.
     */
    public int getTitle() {
        switch (position) {
            case 1: return R.string.dialog_title_1;
            case 2: return R.string.dialog_title_2;
            case 3: return R.string.dialog_title_3;
            case 4: return R.string.dialog_title_4;
            case 5: return R.string.dialog_title_5;
            case 6: return R.string.dialog_title_6;
            case 7: return R.string.dialog_title_7;
            default: return 0;
        }
    }

    public int getDescription() {
        switch (position) {
            case 1: return R.string.dialog_description_1;
            case 2: return R.string.dialog_description_2;
            case 3: return R.string.dialog_description_3;
            case 4: return R.string.dialog_description_4;
            case 5: return R.string.dialog_description_5;
            case 6: return R.string.dialog_description_6;
            case 7: return R.string.dialog_description_7;
            default: return 0;
        }
    }

    /**
     * Same numbering as the title and description lookups, so one position always selects a
     * matching set of three resources.
     */
    public int getImage() {
        switch (position) {
            case 1: return R.drawable.superchareg_1;
            case 2: return R.drawable.superchareg_2;
            case 3: return R.drawable.superchareg_3;
            case 4: return R.drawable.superchareg_4;
            case 5: return R.drawable.superchareg_5;
            case 6: return R.drawable.superchareg_6;
            case 7: return R.drawable.superchareg_7;
            default: return 0;
        }
    }
}

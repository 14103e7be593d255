package com.quarivan.datingapp.pagerfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;

/**
 * The sixth of the six TutorialActivity pages.
 */
public class SixTutorialFragment extends Fragment {

    public static SixTutorialFragment newInstance(String title) {
        // The title only labels the page in the pager's code; the page shows its own text.
        return new SixTutorialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        ((TextView) view.findViewById(R.id.txtTutorialPage)).setText(R.string.tutorial_page_6);
        // The last page ends the tutorial: MainActivity opens its profile dialog on RESULT_OK.
        View done = view.findViewById(R.id.btnTutorialDone);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(v -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        return view;
    }
}

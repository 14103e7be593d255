package com.quarivan.datingapp.pagerfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.R;

/**
 * The second of the six TutorialActivity pages.
 */
public class SecondTutorialFragment extends Fragment {

    public static SecondTutorialFragment newInstance(String title) {
        // The title only labels the page in the pager's code; the page shows its own text.
        return new SecondTutorialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        ((TextView) view.findViewById(R.id.txtTutorialPage)).setText(R.string.tutorial_page_2);
        return view;
    }
}

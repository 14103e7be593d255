/*
 * Gives a ViewPager a fixed count of seven pages. Each page is a new SlideFragment numbered as the
 * position plus one, so positions 0 to 6 become pages 1 to 7.
 */
package com.quarivan.datingapp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarivan.datingapp.fragment.SlideFragment;

public class DialogPagerAdapter extends FragmentPagerAdapter {

    public DialogPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SlideFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 7;
    }
}

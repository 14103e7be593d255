/*
 * Gives a ViewPager a fixed count of eight pages. Each page is a new SlideSelectFragment numbered
 * from one, so position 0 becomes page 1 and position 7 becomes page 8.
 */
package com.quarivan.datingapp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quarivan.datingapp.fragment.SlideSelectFragment;

public class DialogSelectVipAdapter extends FragmentPagerAdapter {

    public DialogSelectVipAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SlideSelectFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 8;
    }
}

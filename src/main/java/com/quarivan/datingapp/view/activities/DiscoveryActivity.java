/*
 * Shows the discovery lists as swipeable tabs: a ViewPager fed by TabsAdapter, with a TabLayout
 * mirroring it. TAB_TYPES and TAB_TITLES are parallel arrays, so index i gives both the list type
 * handed to DiscoveryFragment and the tab label. BaseActivity's onCreate sets the layout and runs
 * initView before this class injects itself.
 */
package com.quarivan.datingapp.view.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.fragments.DiscoveryFragment;

/**
 * Discovery tabs: most eligible, recently online, viewed you and nearby, one DiscoveryFragment
 * each.
 */
public class DiscoveryActivity extends BaseActivity implements DiscoveryFragment.FragmentEventsListener {

    /**
     * Same length and order as TAB_TITLES: getCount reads this array, so a shorter TAB_TITLES
     * would make getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TAB_TYPES = {DiscoveryFragment.TYPE_MOST_ELIGIBLE, DiscoveryFragment.TYPE_RECENT,
            DiscoveryFragment.TYPE_VIEWED_YOU, DiscoveryFragment.TYPE_NEARBY};
    private static final int[] TAB_TITLES = {R.string.discovery_most_eligible, R.string.discovery_recently_online,
            R.string.discovery_viewed_you, R.string.discovery_nearby};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super has already run initView by this point, so nothing injected by the next line is
        // ready while initView runs.
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_discovery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.discovery_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.discovery_pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so fragments restored after a state loss are reused.
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.discovery_tabs)).setupWithViewPager(pager);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return TAB_TYPES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // For example position 2 yields a TYPE_VIEWED_YOU list, labelled discovery_viewed_you
            // by getPageTitle.
            return DiscoveryFragment.newInstance(TAB_TYPES[position], 0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TAB_TITLES[position]);
        }
    }
}

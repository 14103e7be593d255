/*
 * Declares three navigation calls: show a BaseFragment, start an activity by its class, or launch
 * a ready Intent.
 */
package com.quarivan.datingapp.interfaces;

import android.content.Intent;

import com.quarivan.datingapp.view.fragments.BaseFragment;

public interface BaseFragmentEventListener {
    void openFragment(BaseFragment fragment, boolean addToBackStack);

    void launchActivity(Class<?> activityClass, boolean finishCurrent);

    void launchIntent(Intent androidIntent);
}

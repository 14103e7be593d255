/*
 * Contract shared by all screen views for error and empty-state display, progress and keyboard
 * control, a UI lock flag, context and injector access, and intent-based navigation.
 */
package com.quarivan.datingapp.interfaces.view;

import android.content.Context;
import android.content.Intent;

import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.flavors.AppError;

public interface BaseViewActions {
    void showError(AppError error);

    void hideEmptyView();

    void showEmptyView();

    Context getContext();

    AppComponent injector();

    void showProgressBar();

    void showProgressView();

    void hideKeyboard();

    boolean isUiLocked();

    void lockUi();

    void unlockUi();

    void finish();

    void launchIntent(Intent intent);
}

/*
 * Two nested contracts that every presenter interface in this package extends. ViewActions carries
 * lifecycle calls, activity results, view binding and in-app loading. ModelActions exposes the
 * injector and an AppError callback.
 */
package com.quarivan.datingapp.interfaces.presenter;

import android.content.Intent;

import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.view.BaseViewActions;

public interface BasePresenterActions {
    interface ViewActions {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setView(BaseViewActions view);

        void onViewCreated();

        void onStart();

        void onStop();

        void onResume();

        void onPause();

        void onDestroy();

        void onViewDestroyed();

        void loadInApp();
    }

    interface ModelActions {

        AppComponent injector();

        void onError(AppError cause);

    }
}

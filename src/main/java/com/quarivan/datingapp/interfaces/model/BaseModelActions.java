/*
 * Base model contract that takes activity results and a destroy call, and exposes the AppComponent
 * injector.
 */
package com.quarivan.datingapp.interfaces.model;

import android.content.Intent;

import com.quarivan.datingapp.di.AppComponent;

public interface BaseModelActions {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    AppComponent injector();

    void onDestroy();
}

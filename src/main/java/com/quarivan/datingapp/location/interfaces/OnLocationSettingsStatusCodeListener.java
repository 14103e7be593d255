/*
 * Callbacks, one per outcome of a location-settings check, from network error to success.
 */
package com.quarivan.datingapp.location.interfaces;

public interface OnLocationSettingsStatusCodeListener {
    void onNetworkError();

    void onSettingsChangeUnavailable();

    void onTimeOut();

    void onResolutionRequired();

    void onSuccess();
}

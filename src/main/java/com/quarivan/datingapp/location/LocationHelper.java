/*
 * Wraps a Play services GoogleApiClient so that fused location updates and location-settings
 * results reach optional listeners. The constructor injects the client and request, registers
 * itself for connection callbacks and starts connecting. onConnected then calls startUpdates,
 * which writes the parameters into the shared LocationRequest, runs a settings check and requests
 * updates. Each new fix is cached and forwarded to the update listener, and a suspended or failed
 * connection schedules a reconnect after reconnectTime milliseconds. Permission checks need both
 * fine and coarse location and read a weakly held context.
 */
package com.quarivan.datingapp.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.location.interfaces.OnLocationSettingsStatusCodeListener;
import com.quarivan.datingapp.location.interfaces.OnLocationUpdateListener;

import io.reactivex.Maybe;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Both injected fields must be set by inject in the constructor before the client is used;
     * setLocationRequestParams changes the LocationRequest instance in place.
     */
    @Inject
    GoogleApiClient googleApiClient;

    @Inject
    LocationRequest locationRequest;

    private OnLocationUpdateListener onLocationUpdateListener;
    private OnLocationSettingsStatusCodeListener onLocationSettingsStatusCodeListener;
    /**
     * Held weakly so this helper does not keep the context alive; isPermissionGranted reads it
     * again on every check.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Latest fix from onLocationChanged, null until the first update; startLocationUpdates sends
     * it again to the listener when updates restart.
     */
    private Location location;
    /**
     * reconnect reads this each time it is called, so setReconnectTime affects only reconnects
     * scheduled afterwards.
     */
    private int reconnectTime = 30 * 1000; //30 seconds by default
    /**
     * Taken once in the constructor; isPermission returns this snapshot, so permissions granted
     * later are not reflected.
     */
    private boolean isPermission;

    /**
     * Status of the last settings check, null until the first checkLocationSettings callback runs.
     */
    private Status status;

    public LocationHelper(Context context) {
        contextWeakReference = new WeakReference<>(context);
        ((App) context.getApplicationContext()).getAppComponent().inject(this);
        googleApiClient.registerConnectionCallbacks(this);
        googleApiClient.registerConnectionFailedListener(this);
        // Connecting is asynchronous; updates start later from onConnected, not here.
        connect();

        isPermission = checkPermission();
    }

    public void connect() {
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

//here the dialog for turn on location shows directly from google services

        builder.setAlwaysShow(true);
        // The settings check uses the shared request, so its parameters must already be set, as
        // startUpdates does.
        builder.addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> resultPendingResult =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // Runs asynchronously. Each handled status code goes to the matching listener method;
        // other codes, or a missing listener, leave the result only in status.
        resultPendingResult.setResultCallback(result -> {
            status = result.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    if (onLocationSettingsStatusCodeListener != null)
                        onLocationSettingsStatusCodeListener.onSuccess();
                    break;
                case LocationSettingsStatusCodes.NETWORK_ERROR:
                    if (onLocationSettingsStatusCodeListener != null)
                        onLocationSettingsStatusCodeListener.onNetworkError();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    if (onLocationSettingsStatusCodeListener != null)
                        onLocationSettingsStatusCodeListener.onResolutionRequired();
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    if (onLocationSettingsStatusCodeListener != null)
                        onLocationSettingsStatusCodeListener.onSettingsChangeUnavailable();
                    break;
                case LocationSettingsStatusCodes.TIMEOUT:
                    if (onLocationSettingsStatusCodeListener != null)
                        onLocationSettingsStatusCodeListener.onTimeOut();
                    break;

            }
        });
    }

    public void startUpdates(int priority, int smallestDisplacement, int interval, int fastestInterval) {
        setLocationRequestParams(priority, smallestDisplacement, interval, fastestInterval);
        // Parameters are written first so that the settings check and the update request both use
        // them. The update request does not wait for the settings result.
        buildLocationSettingsRequest();
        startLocationUpdates();
    }

    /**
     * Does nothing unless the client is connected.
     */
    public void stopLocationUpdates() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    /**
     * Returns null without both permissions; otherwise returns what the fused API reports, which
     * can itself be null when no fix is known.
     */
    public Location getLastKnownLocation() {
        if (checkPermission()) {
            return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }
        return null;
    }

    public Status getStatus() {
        return status;
    }

    private void setLocationRequestParams(int priority, int smallestDisplacement, int interval, int fastestInterval) {
        locationRequest.setPriority(priority);
        locationRequest.setSmallestDisplacement(smallestDisplacement);
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(fastestInterval);
    }

    private void startLocationUpdates() {
        if (googleApiClient != null) {
            // When the client is not connected this only starts connecting; onConnected then calls
            // startUpdates again, and updates begin from there.
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else {
                if (checkPermission()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    // Sends the cached fix right away, so a listener attached before a restart
                    // gets a location without waiting for the next update.
                    if (onLocationUpdateListener != null && location != null)
                        onLocationUpdateListener.onLocationReceived(location);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        if (onLocationUpdateListener != null)
            onLocationUpdateListener.onLocationReceived(location);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Every connection, including reconnects, restarts updates with high accuracy, 1 m
        // smallest displacement and 1000 ms interval and fastest interval. This overwrites any
        // parameters set earlier.
        startUpdates(LocationRequest.PRIORITY_HIGH_ACCURACY, 1, 1000, 1000);
    }

    @Override
    public void onConnectionSuspended(int i) {
        reconnect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        reconnect();
    }

    /**
     * The empty Maybe completes after reconnectTime ms on RxJava's computation scheduler and then
     * calls connect. With the default of 30000, connect runs 30 s after a failure, and a client
     * that is already connected is left alone.
     */
    private void reconnect() {
        Maybe.empty()
                .delay(reconnectTime, TimeUnit.MILLISECONDS)
                .doOnComplete(() -> connect())
                .subscribe();
    }

    public boolean isPermissionGranted(String permission) {
        // A cleared context counts as not granted.
        Context context = contextWeakReference != null ? contextWeakReference.get() : null;
        return context != null && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * False if either permission is missing or if the context has been cleared.
     */
    public boolean checkPermission() {
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * May be null; every place that invokes the listener checks for null first.
     */
    public void setOnLocationUpdateListener(OnLocationUpdateListener onLocationUpdateListener) {
        this.onLocationUpdateListener = onLocationUpdateListener;
    }

    public void setOnLocationSettingsStatusCodeListener(OnLocationSettingsStatusCodeListener onLocationSettingsStatusCodeListener) {
        this.onLocationSettingsStatusCodeListener = onLocationSettingsStatusCodeListener;
    }

    public boolean isPermission() {
        return isPermission;
    }

    public Location getLocation() {
        return location;
    }

    public void setReconnectTime(int reconnectTime) {
        this.reconnectTime = reconnectTime;
    }

    public int getReconnectTime() {
        return reconnectTime;
    }

}

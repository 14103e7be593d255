// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. The Play
// services app is not here, so connecting always succeeds: onConnected is delivered on the main
// looper, as the real client does. The location APIs then work on Android's LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context.getApplicationContext());
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.registerConnectionCallbacks(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        if (callbacks.contains(listener)) return;
        callbacks.add(listener);
        // As documented for the real client: a listener added to a connected client hears
        // onConnected at once.
        if (connected) main.post(() -> listener.onConnected(null));
    }

    /** Connecting never fails here, so the listener is never called. */
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        main.post(() -> {
            connecting = false;
            connected = true;
            for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(null);
        });
    }
}

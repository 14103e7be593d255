// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (API,
// FusedLocationApi, SettingsApi). The fused provider lives in the Play services app, which is not
// here; this one takes its fixes from Android's LocationManager on the device: the active
// providers that suit the request's priority, plus the passive provider (fixes other apps asked
// for). Fixes and results are delivered on the main looper.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The providers, other than passive, that serve a request of this priority. */
    private static List<String> activeProviders(LocationManager lm, int priority) {
        List<String> providers = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_NO_POWER) return providers;
        for (String p : lm.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(p)) continue;
            if (LocationManager.GPS_PROVIDER.equals(p) && priority != LocationRequest.PRIORITY_HIGH_ACCURACY) continue;
            providers.add(p);
        }
        return providers;
    }

    public static final class FusedLocationProviderApi {
        private final Map<LocationListener, Relay> relays = new HashMap<>();

        private FusedLocationProviderApi() {
        }

        /** The newest fix any provider has; null without one or without permission. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = locationManager(client);
            Location best = null;
            for (String p : lm.getAllProviders()) {
                try {
                    Location l = lm.getLastKnownLocation(p);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException e) {
                    return null;
                }
            }
            return best;
        }

        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            removeLocationUpdates(client, listener);
            LocationManager lm = locationManager(client);
            Relay relay = new Relay(listener);
            List<String> providers = activeProviders(lm, request.getPriority());
            if (lm.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER)) providers.add(LocationManager.PASSIVE_PROVIDER);
            for (String p : providers) {
                lm.requestLocationUpdates(p, request.getInterval(), request.getSmallestDisplacement(), relay, Looper.getMainLooper());
            }
            relays.put(listener, relay);
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            Relay relay = relays.remove(listener);
            if (relay != null) locationManager(client).removeUpdates(relay);
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    }

    /** Hands a fix to the fused listener once, although the passive provider also reports it. */
    private static final class Relay implements android.location.LocationListener {
        private final LocationListener target;
        private Location last;

        Relay(LocationListener target) {
            this.target = target;
        }

        @Override
        public void onLocationChanged(Location l) {
            if (last != null && last.getTime() == l.getTime() && last.getLatitude() == l.getLatitude()
                    && last.getLongitude() == l.getLongitude() && String.valueOf(last.getProvider()).equals(l.getProvider()))
                return;
            last = new Location(l);
            target.onLocationChanged(l);
        }
    }

    public static final class SettingsApi {
        private SettingsApi() {
        }

        /**
         * SUCCESS when location is on and a location provider is enabled (as on Android 9 and
         * later, where location is one switch); RESOLUTION_REQUIRED, resolved in the system
         * location settings, when it is off; SETTINGS_CHANGE_UNAVAILABLE when the device has no
         * location provider.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager lm = locationManager(client);
            List<String> providers = activeProviders(lm, LocationRequest.PRIORITY_HIGH_ACCURACY);
            boolean enabled = false;
            for (String p : providers) enabled |= lm.isProviderEnabled(p);
            boolean needed = false;
            for (LocationRequest r : request.getLocationRequests()) needed |= r.getPriority() != LocationRequest.PRIORITY_NO_POWER;
            int code = LocationSettingsStatusCodes.SUCCESS;
            if (needed && providers.isEmpty()) code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
            else if (needed && (!enabled || !lm.isLocationEnabled())) code = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            Status status;
            if (code == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                PendingIntent settings = PendingIntent.getActivity(client.getContext(), 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                status = new Status(code, "Location settings are not satisfied.", settings);
            } else {
                status = new Status(code);
            }
            return new PendingResult<>(new LocationSettingsResult(status));
        }
    }
}

// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest: the
// parameters of a fused location request, applied to Android's LocationManager by
// LocationServices.FusedLocationApi.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 60 * 60 * 1000;
    private float smallestDisplacement;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        if (priority != PRIORITY_HIGH_ACCURACY && priority != PRIORITY_BALANCED_POWER_ACCURACY
                && priority != PRIORITY_LOW_POWER && priority != PRIORITY_NO_POWER)
            throw new IllegalArgumentException("invalid quality: " + priority);
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // Unlike Play services, which throws IllegalArgumentException for a negative interval,
        // this stub stores any value.
        interval = millis;
        return this;
    }

    /** Android's LocationManager takes no fastest interval: updates come at the interval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        // A negative displacement is stored here, where Play services throws
        // IllegalArgumentException.
        smallestDisplacement = meters;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}

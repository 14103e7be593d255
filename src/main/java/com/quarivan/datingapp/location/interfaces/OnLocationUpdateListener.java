/*
 * A single callback that receives each Android Location passed to the listener.
 */
package com.quarivan.datingapp.location.interfaces;

import android.location.Location;

public interface OnLocationUpdateListener {
    void onLocationReceived(Location location);
}

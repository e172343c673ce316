/*
 * Stand-in for com.google.android.gms.location.LocationListener (Google Play services, not served as a jar):
 * receives the device's positions.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

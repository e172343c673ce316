/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services, not served as a jar):
 * told when the map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

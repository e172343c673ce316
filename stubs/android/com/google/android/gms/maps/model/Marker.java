/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services, not served as a jar):
 * a marker the map keeps.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}

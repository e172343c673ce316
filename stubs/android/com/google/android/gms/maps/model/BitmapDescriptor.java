/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services, not served as a jar):
 * a marker's icon, here its hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

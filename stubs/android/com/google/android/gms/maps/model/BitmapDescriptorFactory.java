/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services, not served as a jar):
 * the default marker icon in a hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_MAGENTA = 300.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

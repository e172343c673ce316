/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services, not served as a jar):
 * camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

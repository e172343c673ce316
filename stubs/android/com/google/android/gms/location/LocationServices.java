/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services, not served as a jar):
 * the fused location provider, here the framework's LocationManager: the last known position at once, then its updates
 * until they are removed.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {

        private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

        /**
         * This stub does not check that the client is connected and returns nothing. Play services
         * throws IllegalStateException for a client that is not yet connected and returns a
         * PendingResult. This stub also ignores the request's fastest interval and priority.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                final LocationListener listener) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationChanged(last);
                }
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder(listener), Looper.getMainLooper());
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            android.location.LocationListener forwarder = forwarders.remove(listener);
            if (manager != null && forwarder != null) {
                manager.removeUpdates(forwarder);
            }
        }

        private android.location.LocationListener forwarder(final LocationListener listener) {
            if (!forwarders.containsKey(listener)) {
                forwarders.put(listener, new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                });
            }
            return forwarders.get(listener);
        }
    }
}

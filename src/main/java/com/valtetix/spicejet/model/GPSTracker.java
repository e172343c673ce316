package com.valtetix.spicejet.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's position from the framework's LocationManager. */
public class GPSTracker {

	private final LocationManager locationManager;

	public GPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** True when the GPS or the network provider is on. */
	public boolean canGetLocation() {
		return locationManager != null
				&& (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
						|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	/** The newest position the GPS, or else the network, has; null when there is none or no permission. */
	public Location getLocation() {
		try {
			Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException | NullPointerException e) {
			return null;
		}
	}
}

package com.valtetix.spicejet.model;

import android.content.Context;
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
}

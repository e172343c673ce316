/*
 * Reports whether the device has an active network that is both available and connected.
 */
package com.valtetix.spicejet.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class CheckInternet {
	Context context;
	ConnectivityManager connec;

	public CheckInternet(Context context) {
		this.context = context;
	}

	public boolean checkInternetConnection() {
		// Calls getActiveNetworkInfo three times and needs all three checks to pass. A null result
		// returns false and logs a verbose message.
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			Log.v("TAG", "Internet Connection Not Present");
			return false;
		}
	}
}

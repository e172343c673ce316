/*
 * Reports whether an active network exists and is connected, catching any exception thrown by the
 * lookup.
 */
package com.valtetix.spicejet.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetworkAvailability {

	/**
	 * Kept as a field, so if the lookup throws, the result from the previous call is used; on the
	 * first call it is still null and the answer is false.
	 */
	private NetworkInfo activeNetworkInfo;

	public boolean isNetWorkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivity.getActiveNetworkInfo();
		}
		catch (Exception e)
		{
			System.out.println("Network Error:+++"+e.toString());
		}
		  return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	}

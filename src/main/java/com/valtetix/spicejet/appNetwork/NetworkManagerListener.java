/*
 * Callbacks a NetworkManager listener implements; the RequestType tag identifies which request
 * finished.
 */
package com.valtetix.spicejet.appNetwork;

public interface NetworkManagerListener {
	public void onNetworkResponseReceived(String response,
			NetworkManager.RequestType requestType);

	public void onNetworkResponseFailed(NetworkManager.RequestType requestType);

}

package com.valtetix.spicejet.Other;

import com.valtetix.spicejet.Interfaces.InterfaceFinishTrackListListener;
import com.valtetix.spicejet.Interfaces.InterfaceUpdateShipperCountry;

/** Hands events from one screen to another that registered for them. */
public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private InterfaceFinishTrackListListener trackListListener;
    private InterfaceUpdateShipperCountry updateCountryListener;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void registerTrackListListener(InterfaceFinishTrackListListener listener) {
        trackListListener = listener;
    }

    /** Closes the shipments list that opened the tracking screen. */
    public void sendTrackListCallback() {
        if (trackListListener != null) {
            trackListListener.clearActivity();
        }
    }

    public void registerUpdateCountryListener(InterfaceUpdateShipperCountry listener) {
        updateCountryListener = listener;
    }

    /** Gives the country picked in the country list to the shipper form. */
    public void sendShipperCountryCallback(String countryCode) {
        if (updateCountryListener != null) {
            updateCountryListener.onUpdateCountryListener(countryCode);
        }
    }
}

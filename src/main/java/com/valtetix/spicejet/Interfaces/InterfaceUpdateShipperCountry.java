/*
 * CallbackManager.sendShipperCountryCallback passes a country code through
 * onUpdateCountryListener.
 */
package com.valtetix.spicejet.Interfaces;

public interface InterfaceUpdateShipperCountry {
    void onUpdateCountryListener(String countryCode);
}

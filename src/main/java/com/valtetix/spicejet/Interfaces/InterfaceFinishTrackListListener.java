/*
 * CallbackManager.sendTrackListCallback calls clearActivity on the registered implementation.
 */
package com.valtetix.spicejet.Interfaces;

public interface InterfaceFinishTrackListListener {
    void clearActivity();
}

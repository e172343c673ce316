/*
 * Two callbacks: sendClickMB takes nothing; openPieceDetailMB receives a position.
 */
package com.valtetix.spicejet.Interfaces;

public interface MotherBaggingInterface {
    void sendClickMB();

    void openPieceDetailMB(int pos);
}

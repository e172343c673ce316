/*
 * Single callback, sendClick, taking no arguments and returning nothing.
 */
package com.valtetix.spicejet.Interfaces;

public interface ListviewClick {
    void sendClick();
}

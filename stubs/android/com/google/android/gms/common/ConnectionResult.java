/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, not served as a jar):
 * why a connection failed; the stand-in never fails.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}

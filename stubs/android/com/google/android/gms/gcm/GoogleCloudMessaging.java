/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Play services, not served as a jar):
 * the login screen only declares a field of this type.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}

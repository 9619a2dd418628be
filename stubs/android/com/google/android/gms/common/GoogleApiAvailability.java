/*
 * Stand-in for Google Play services (a host service this machine lacks): only the client library
 * version that its callers compare.
 */
package com.google.android.gms.common;

public class GoogleApiAvailability {

    /** The Play services client version this app is built with (11.4.0 or later is required). */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;
}

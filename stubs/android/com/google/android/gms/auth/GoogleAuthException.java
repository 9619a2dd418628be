/*
 * Stand-in for Google Play services' auth library (a host service this machine lacks).
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}

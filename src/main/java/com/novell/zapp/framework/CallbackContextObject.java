package com.novell.zapp.framework;

import org.apache.cordova.CallbackContext;

/**
 * Holds the page's callback for a request that another activity answers later, such as a QR code
 * scan.
 */
public interface CallbackContextObject {

    /**
     * Interface fields are static and final, so this one slot is shared app-wide, and each new
     * request overwrites the last callback.
     */
    CallbackContext[] sharedCallbackContext = new CallbackContext[1];
}

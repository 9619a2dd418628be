/*
 * Handles the server commands for push registration. doGet caches the given uri string through
 * FirebaseRegisterRequestor, then starts registration. doPost sends the current registration id to
 * the server. doPost and performAction always report SUCCESS.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.R;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.FirebaseRegisterRequestor;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public class GoogleJsonBeanCommandHandler implements IDMCommandHandler {

    protected String TAG = "GoogleJsonBeanCommandHandler";
    protected RestInvoker restInvoker = null;

    @Override
    public StatusCode doGet(String uri) {
        StatusCode code = StatusCode.SUCCESS;

        // The uri is cached before registration starts, and nothing here checks either call's
        // outcome.
        FirebaseRegisterRequestor.setGoogleJsonToCache(uri);
        FirebaseRegisterRequestor.initFirebaseRegistration();
        return code;
    }

    @Override
    public StatusCode doPost(String uri) {
        StatusCode statusCode = StatusCode.SUCCESS;
        try {
            FirebaseRegisterRequestor.sendNewRegisterIdToServer();
        } catch (Exception e) {
            // The error is logged, but SUCCESS is still returned, so the caller cannot tell that
            // sending failed.
            ZENLogger.error(TAG, R.string.googleJsonBeanError, "Error while sending firebase registratation id");
        }
        return statusCode;
    }

    @Override
    public StatusCode performAction(String action, PushNotificationPayLoad payLoad) {
        return StatusCode.SUCCESS;
    }

}

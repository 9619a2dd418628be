/*
 * Sends a refreshed Firebase token to the server at the app's base server URI whenever Firebase
 * reports a token refresh.
 */
package com.novell.zapp.framework.push.notification;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.FirebaseRegisterRequestor;

/***
 * Firebase Instance services, it will be called whenever refresh token invoke.
 *
 */
public class FirebaseInstanceIdServiceHandler extends FirebaseInstanceIdService {

    private String TAG = "FirebaseInstanceIdServiceHandler";

    @Override
    public void onTokenRefresh() {


        // Any Exception raised while reading the base URI or sending the update is logged at debug
        // level and not rethrown, so the callback returns normally.
        try {
            ZENLogger.debug(TAG, "On token refresh...initiating the update firebase token to server");
            FirebaseRegisterRequestor.updateFirebaseTokenToServer(ZENworksApp.getInstance().getBaseServerUri());
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while getting base server url in refresh token handler", e, new Object[0]);
        }

    }
}

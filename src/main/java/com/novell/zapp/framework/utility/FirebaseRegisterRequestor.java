/*
 * Three steps share one preferences key. setGoogleJsonToCache downloads the project settings and
 * saves their JSON string, initFirebaseRegistration reads that string back to start the Firebase
 * app, and updateFirebaseTokenToServer posts the current push token for the enrolled device.
 * Initialization does nothing until a download has succeeded once. Failures in the first two are
 * logged and swallowed, while the token upload throws so that its caller decides what to do.
 */
package com.novell.zapp.framework.utility;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.GoogleJsonBean;
import com.novell.zapp.framework.objects.RestResponseHolder;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Registers the app for pushed messages with the Firebase project that the server names
 * (GoogleJsonBean), and tells the server the app's push token.
 */
public class FirebaseRegisterRequestor {

    private static final String TAG = "FirebaseRegisterRequestor";
    /**
     * Shared by the download and the initialization, which both read and write under this name.
     */
    private static final String GOOGLE_JSON_KEY = "googleJson";

    /**
     * Gets the Firebase project's settings from the server and keeps them
     */
    public static void setGoogleJsonToCache(String uri) {
        try {
            RestResponseHolder response = new RestInvoker().invoke(Util.constructFullServerUri(uri), "GET", null);
            if (response.getStatusCode() == StatusCode.SUCCESS) {
                // Only the bean's JSON string is stored, so a later initialization parses that
                // string into the same bean type.
                GoogleJsonBean googleJsonBean = getMapper().readValue(response.getResponseBody(), GoogleJsonBean.class);
                ConfigManager.getInstance().setString(GOOGLE_JSON_KEY, googleJsonBean.getJsonString());
            } else {
                // A failed call leaves any earlier stored settings in place.
                ZENLogger.debug(TAG, "Could not get the Firebase settings: {0}", response.getStatusCode());
            }
        } catch (Exception e) {
            ZENLogger.error(TAG, R.string.googleJsonBeanError, e);
        }
    }

    /**
     * Starts Firebase with the kept settings, so that pushed messages reach the app
     */
    public static void initFirebaseRegistration() {
        String googleJson = ConfigManager.getInstance().retrieveString(GOOGLE_JSON_KEY, null);
        if (googleJson == null) {
            ZENLogger.debug(TAG, "No Firebase settings yet");
            return;
        }
        try {
            GoogleJsonBean googleJsonBean = getMapper().readValue(googleJson, GoogleJsonBean.class);
            // Options come from four fields of the stored bean. Any error here is logged with the
            // same resource message as an exception during the download.
            FirebaseApp.initializeApp(ZENworksApp.getInstance().getContext(), new FirebaseOptions.Builder()
                    .setApplicationId(googleJsonBean.getApplicationId())
                    .setDatabaseUrl(googleJsonBean.getDatabaseUrl())
                    .setGcmSenderId(googleJsonBean.getGcmServerId())
                    .setStorageBucket(googleJsonBean.getStorageBucket())
                    .build());
        } catch (Exception e) {
            ZENLogger.error(TAG, R.string.googleJsonBeanError, e);
        }
    }

    public static void sendNewRegisterIdToServer() throws Exception {
        updateFirebaseTokenToServer(ZENworksApp.getInstance().getBaseServerUri());
    }

    /**
     * Posts the push token to {base}/devices/{device GUID}/firebasetoken
     */
    public static void updateFirebaseTokenToServer(String baseServerUri) throws Exception {
        // Read at call time, so the server gets whatever token Firebase holds now.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Joined with plain slashes onto the given base, unlike the download, which goes through
        // Util.constructFullServerUri.
        String uri = baseServerUri + "/" + Constants.ENROLLMENT_ENDPOINT + "/" + ZENworksApp.getInstance().getEnrollDeviceGuid() + "/firebasetoken";
        RestResponseHolder response = new RestInvoker().invoke(uri, "POST", null, token);
        // Any non-success status becomes an exception naming that status; success is only logged.
        if (response.getStatusCode() != StatusCode.SUCCESS) {
            throw new Exception("Could not send the push token: " + response.getStatusCode());
        }
        ZENLogger.debug(TAG, "Push token sent to the server");
    }

    private static ObjectMapper getMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // A new mapper is made per call and ignores unknown fields in the settings JSON.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}

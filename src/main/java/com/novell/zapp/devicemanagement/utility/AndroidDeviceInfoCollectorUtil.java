package com.novell.zapp.devicemanagement.utility;

import android.os.Build;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants;

/**
 * Collects the values of the Android device info groups, by setting key.
 */
public class AndroidDeviceInfoCollectorUtil {

    private static final String ERROR_WHILE_FETCHING_DATA = "error_while_fetching_data";

    /**
     * Null until the first collection; it holds the capability for the current collection.
     */
    private static Boolean afwCapable;

    /**
     * Starts a collection: what is looked up once per collection is looked up again.
     */
    public static void initiateCollection() {
        // Refreshes the cached capability, so each collection starts from a fresh lookup.
        afwCapable = LaunchIntentHelper.getInstance().isAFWCapable();
    }

    /**
     * @return the value of the key, or error_while_fetching_data for a key it does not know
     */
    public static String collectAndroidDeviceInfo(String key) {
        switch (key) {
            case AndroidDeviceInfoConstants.ANDROID_SECURITY_PATCH_LEVEL:
                // SECURITY_PATCH exists from M; older devices report the error value.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.SECURITY_PATCH : ERROR_WHILE_FETCHING_DATA;
            case AndroidDeviceInfoConstants.ANDROID_UNLOCK_TOKEN_ACTIVATION_STATUS:
                // isResetPasswordTokenActive exists from O.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return ERROR_WHILE_FETCHING_DATA;
                }
                ZENworksApp app = ZENworksApp.getInstance();
                try {
                    return String.valueOf(app.getDevicePM().isResetPasswordTokenActive(app.getDeviceAdminReceiver()));
                } catch (SecurityException e) {
                    return String.valueOf(false);
                }
            case AndroidDeviceInfoConstants.AE_SUPPORTED:
                // Filled lazily when a key is collected without initiateCollection having run
                // first.
                if (afwCapable == null) {
                    initiateCollection();
                }
                return String.valueOf(afwCapable);
            default:
                return ERROR_WHILE_FETCHING_DATA;
        }
    }
}

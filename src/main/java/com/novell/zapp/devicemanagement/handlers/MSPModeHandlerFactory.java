/*
 * Hands out one shared factory that picks an IMSPModeHandler implementation from a mode string and
 * passes the policy manager, admin component, context and both flags straight to the chosen
 * constructor. The result is null when the mode is null or empty, when it matches neither "Device"
 * nor "ManagedProfile", or when a constructor throws, so a null handler must be expected.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.novell.zapp.R;
import com.novell.zapp.framework.logging.ZENLogger;

public class MSPModeHandlerFactory {

    private final String TAG = "DMCommandHandlerFactory";

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check of getInstance.
     */
    private static volatile MSPModeHandlerFactory instance = null;

    private MSPModeHandlerFactory() {
    }

    public static MSPModeHandlerFactory getInstance() {
        // The outer check skips locking once the instance exists; the inner check, taken under the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MSPModeHandlerFactory.class) {
                if (instance == null) {
                    instance = new MSPModeHandlerFactory();
                }
            }
        }
        return instance;
    }


    public IMSPModeHandler createMSPModeHandler(String mode, DevicePolicyManager dpm, ComponentName componentName,Context context,boolean isFromMangagedProfile,boolean switchToUserCredential) {
        IMSPModeHandler mspModeHandler = null;
        try {
            if (mode == null || mode.isEmpty()) {
                ZENLogger.debug(TAG, "App mode is null or empty");
                return mspModeHandler;
            }

            // Matching is exact and case-sensitive; for example "device" matches neither case, so
            // null is returned.
            switch (mode) {

                case "Device":
                    mspModeHandler = new MSPDeviceModeHandler(dpm, componentName,context,isFromMangagedProfile,switchToUserCredential);
                    break;
                case "ManagedProfile":
                    mspModeHandler = new MSPManagedProfileModeHandler(dpm, componentName,context,isFromMangagedProfile,switchToUserCredential);
                    break;
            }
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "Exception while creating MSPModeHandler.");
            ZENLogger.error(TAG, R.string.exception_occurred, ex);
        }
        return mspModeHandler;
    }
}

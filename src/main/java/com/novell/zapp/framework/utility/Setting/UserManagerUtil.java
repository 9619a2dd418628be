/*
 * Adds, clears and checks user restrictions through one shared instance. Changes go through the
 * app's device policy manager with its admin receiver, while checks ask the user manager.
 */
package com.novell.zapp.framework.utility.Setting;

import com.novell.zapp.ZENworksApp;

/**
 * User restrictions that the app's admin adds and clears.
 */
public class UserManagerUtil {

    private static final UserManagerUtil instance = new UserManagerUtil();

    private UserManagerUtil() {
    }

    public static UserManagerUtil getInstance() {
        return instance;
    }

    public void addUserRestriction(String restriction) {
        ZENworksApp app = ZENworksApp.getInstance();
        // The admin receiver names the admin that sets the restriction. The device policy manager
        // rejects the call with a SecurityException unless that admin is the device or profile
        // owner. The same rule holds for clearing.
        app.getDevicePM().addUserRestriction(app.getDeviceAdminReceiver(), restriction);
    }

    public void clearUserRestriction(String restriction) {
        ZENworksApp app = ZENworksApp.getInstance();
        app.getDevicePM().clearUserRestriction(app.getDeviceAdminReceiver(), restriction);
    }

    public boolean hasUserRestriction(String restriction) {
        return ZENworksApp.getInstance().getUserManager().hasUserRestriction(restriction);
    }
}

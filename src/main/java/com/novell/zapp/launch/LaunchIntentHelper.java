package com.novell.zapp.launch;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;

/**
 * Tells in which mode the app runs, from what the device policy manager says of it: managed device
 * (device owner), managed profile (profile owner only), or neither (basic). It also keeps the
 * intent that started the app.
 */
public class LaunchIntentHelper {

    private static final LaunchIntentHelper instance = new LaunchIntentHelper();

    private Intent launchIntent;

    private LaunchIntentHelper() {
    }

    public static LaunchIntentHelper getInstance() {
        return instance;
    }

    public void setLaunchIntent(Intent launchIntent) {
        // Null clears it, and getLaunchIntentFlag then returns null.
        this.launchIntent = launchIntent;
    }

    /**
     * @return the launch_intent flag that the app was started with, or null
     */
    public Constants.LAUNCH_INTENT_FLAG getLaunchIntentFlag() {
        String flag = launchIntent == null ? null : launchIntent.getStringExtra(Constants.LAUNCH_INTENT);
        // valueOf throws IllegalArgumentException for a string that names no flag.
        return flag == null ? null : Constants.LAUNCH_INTENT_FLAG.valueOf(flag);
    }

    private DevicePolicyManager getDevicePolicyManager() {
        return ZENworksApp.getInstance().getDevicePM();
    }

    public boolean isFromManagedDevice() {
        return getDevicePolicyManager().isDeviceOwnerApp(getAppPackageName());
    }

    public boolean isFromManagedProfile() {
        // The device-owner check keeps the two modes apart, so at most one of them is ever true.
        return getDevicePolicyManager().isProfileOwnerApp(getAppPackageName()) && !isFromManagedDevice();
    }

    /**
     * @return true once the device was provisioned as a managed work environment
     */
    public boolean isDeviceProvisioningStarted() {
        // Reads MANAGED_DEVICE_PROVISIONED, which is false until it has been stored as true.
        return ConfigManager.getInstance().retrieveBoolean(Constants.MANAGED_DEVICE_PROVISIONED, false);
    }

    public boolean isAFWCapable() {
        // The version is checked first, so the feature is asked for only on Lollipop and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && ZENworksApp.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS);
    }

    public boolean isBeforeM() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public String getAppPackageName() {
        return ZENworksApp.getInstance().getPackageName();
    }

    /**
     * Tells the user that there is no network, then closes the app.
     */
    public void exitAppForNoNetwork(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.network_disconnected, Toast.LENGTH_LONG).show();
                // Closes this activity and those below it in its task.
                activity.finishAffinity();
            }
        });
    }
}

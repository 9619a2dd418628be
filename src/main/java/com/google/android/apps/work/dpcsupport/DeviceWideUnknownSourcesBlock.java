package com.google.android.apps.work.dpcsupport;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Helper class responsible for blocking installation of "unknown" apps from non-Google sources.
 * App install blocking is done by setting the restriction in the play store managed configurations
 * when the policy is enabled and setting the restriction to false in the play store managed
 * configuration when the policy is disabled.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DeviceWideUnknownSourcesBlock {

    // Play store version after which the policy can be activated.
    static final int MIN_SUPPORTED_PLAY_STORE_VERSION = 80812500;

    static final String DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION =
            "verify_apps:device_wide_unknown_source_block";

    private final Context context;
    private final ComponentName adminComponent;

    public DeviceWideUnknownSourcesBlock(Context context, ComponentName adminComponent) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        if (adminComponent == null) {
            throw new NullPointerException("Admin component cannot be null");
        }

        this.context = context;
        this.adminComponent = adminComponent;
    }

    /**
     * Enables the policy to block "unknown" apps from non-Google sources from being installed.
     */
    public void enable() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Reads the current Play Store configuration so the edit below keeps every other key the
        // admin already set.
        Bundle managedConfiguration = devicePolicyManager.getApplicationRestrictions(adminComponent,
                "com.android.vending");
        // Copies into a new Bundle and writes the whole copy back, because
        // setApplicationRestrictions replaces the full set of restrictions for the package.
        Bundle editedConfiguration = new Bundle(managedConfiguration);
        editedConfiguration.putBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION, true);
        devicePolicyManager.setApplicationRestrictions(adminComponent, "com.android.vending",
                editedConfiguration);
    }

    /**
     * Disables the policy to block "unknown" apps from non-Google sources from being installed.
     */
    public void disable() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        Bundle managedConfiguration = devicePolicyManager.getApplicationRestrictions(adminComponent,
                "com.android.vending");
        Bundle editedConfiguration = new Bundle(managedConfiguration);
        // Writes an explicit false instead of removing the key, so the Play Store sees the policy
        // turned off rather than unset.
        editedConfiguration.putBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION, false);
        devicePolicyManager.setApplicationRestrictions(adminComponent, "com.android.vending",
                editedConfiguration);
    }

    /**
     * Returns {@code true} if the policy to block "unknown" apps has been activated.
     */
    public boolean isActive() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        Bundle managedConfiguration = devicePolicyManager.getApplicationRestrictions(adminComponent,
                "com.android.vending");
        // A missing key reads as false, so a configuration never touched by enable() reports
        // inactive.
        boolean isActive = managedConfiguration.getBoolean(DEVICE_WIDE_UNKNOWN_SOURCES_RESTRICTION);
        // The restriction only counts when the installed Play Store can honour it; an older Play
        // Store makes this false even if the flag is set.
        return isActive && isPlayStoreAtSupportedVersion();
    }

    /**
     * Returns {@code true} if the Play Store app meets the min version requirement.
     */
    private boolean isPlayStoreAtSupportedVersion() {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.android.vending", 0);
            // Compares against MIN_SUPPORTED_PLAY_STORE_VERSION inclusively, so exactly that
            // version code is supported.
            return packageInfo.versionCode >= MIN_SUPPORTED_PLAY_STORE_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing Play Store is logged and treated as unsupported, not thrown.
            Log.e("dpcsupport", "Play store not found.", e);
        }
        return false;
    }
}

package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Util class responsible for common device policy operations.
 *
 */
class DevicePolicyManagerHelper {

    private final Context context;
    private final DevicePolicyManager devicePolicyManager;

    DevicePolicyManagerHelper(Context context) {
        this.context = context;
        this.devicePolicyManager = (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * Checks if the device policy app is the current device owner.
     */
    boolean isDeviceOwner() {
        // isDeviceOwnerApp exists only from Lollipop, so older releases report not being device
        // owner rather than calling an absent method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return devicePolicyManager.isDeviceOwnerApp(context.getPackageName());
        }
        return false;
    }

    /**
     * Checks if device policy app is the current profile owner.
     */
    boolean isProfileOwner() {
        // Same Lollipop guard as isDeviceOwner; on older releases this is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return devicePolicyManager.isProfileOwnerApp(context.getPackageName());
        }
        return false;
    }

    /**
     * Checks if device policy app is the current device or profile owner.
     */
    boolean isDeviceOrProfileOwner() {
        return isDeviceOwner() || isProfileOwner();
    }

    /**
     * Checks if device policy app is an active device administrator.
     */
    boolean isDeviceAdmin() {
        // getActiveAdmins returns null when no admin is active, so the null case means this app is
        // not an admin.
        if (devicePolicyManager.getActiveAdmins() == null) {
            return false;
        }
        for (ComponentName activeAdmin : devicePolicyManager.getActiveAdmins()) {
            // Matches by package only, so any admin component in this package counts.
            if (activeAdmin.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

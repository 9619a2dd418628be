/*
 * Replacement for a class of Google's DPC support library that no registry serves: hides the named
 * installer apps that came with the system.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

class DisableSystemInstallers {

    private final Context context;
    private final ComponentName admin;

    DisableSystemInstallers(Context context, ComponentName admin) {
        this.context = context;
        this.admin = admin;
    }

    void cleanUpBlacklistedInstallers(List<String> installerPackages) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        for (String packageName : installerPackages) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    dpm.setApplicationHidden(admin, packageName, true);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, nothing to hide
            }
        }
    }
}

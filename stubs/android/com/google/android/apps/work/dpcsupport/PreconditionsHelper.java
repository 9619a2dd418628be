/*
 * Replacement for a class of Google's DPC support library that no registry serves: checks that the
 * app asks in its manifest for the permissions that provisioning needs.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

class PreconditionsHelper {

    private final Context context;

    PreconditionsHelper(Context context, ComponentName admin, DevicePolicyManagerHelper devicePolicyManagerHelper) {
        this.context = context;
    }

    boolean ensureHasPermissions(String[] permissions) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> declared = Arrays.asList(requested == null ? new String[0] : requested);
            return declared.containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

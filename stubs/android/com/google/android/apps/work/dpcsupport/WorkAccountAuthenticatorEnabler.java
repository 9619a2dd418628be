/*
 * Replacement for a class of Google's DPC support library that no registry serves: lets the work
 * account type be managed, as adding a work account needs.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

class WorkAccountAuthenticatorEnabler {

    private final Context context;
    private final ComponentName admin;
    private final DevicePolicyManagerHelper devicePolicyManagerHelper;
    private final WorkAccountApiHelper workAccountApiHelper;

    WorkAccountAuthenticatorEnabler(Context context, ComponentName admin, DevicePolicyManagerHelper devicePolicyManagerHelper,
            WorkAccountApiHelper workAccountApiHelper) {
        this.context = context;
        this.admin = admin;
        this.devicePolicyManagerHelper = devicePolicyManagerHelper;
        this.workAccountApiHelper = workAccountApiHelper;
    }

    /**
     * @return null when the work account type can be managed, otherwise why not
     */
    WorkingEnvironmentCallback.Error enableWorkAuthenticator() {
        if (!workAccountApiHelper.isWorkAccountAuthenticatorPresent()) {
            return WorkingEnvironmentCallback.Error.FAILED_TO_ENABLE_WORK_AUTHENTICATOR;
        }
        if (devicePolicyManagerHelper.isDeviceOrProfileOwner()) {
            ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                    .setAccountManagementDisabled(admin, Constants.WORK_ACCOUNT_TYPE, false);
        }
        return null;
    }
}

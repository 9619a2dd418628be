package com.google.android.apps.work.dpcsupport;

import static com.google.android.apps.work.dpcsupport.Constants.TAG;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for {@link AccountManagementWhitelistEnforcer}, mainly for maintaining the shared
 * preferences and enforcing the saved whitelists.
 */
class AccountManagementWhitelistHelper {

    @VisibleForTesting
    static final String PREFERENCE_FILE =
            "com.google.android.apps.work.dpcsupport.AccountManagementWhitelistEnforcer";
    @VisibleForTesting
    static final String PREFERENCE_KEY_ADMIN_COMPONENT = "key_admin_component";
    @VisibleForTesting
    static final String PREFERENCE_KEY_PACKAGE_WHITELIST = "key_package_whitelist";
    @VisibleForTesting
    static final String PREFERENCE_KEY_AUTHENTICATOR_WHITELIST =
            "key_account_management_whitelist";

    private final Context context;

    /**
     * @param context the context to access shared preference and {@link
     *                android.accounts.Authenticator} information and the device policy manager
     *                service.
     */
    AccountManagementWhitelistHelper(Context context) {
        this.context = context;
    }

    /**
     * @param packageWhitelist      arbitrary set of authenticator-providing packages whose
     *                              accounts' management will be allowed. When set to {@code null},
     *                              the saved package whitelist is cleared.
     * @param authenticatorTypesGetter an {@link AuthenticatorTypesGetter} that returns all known
     *                              authenticator types and their corresponding package names.
     * @return the runnable to update and set the package whitelist on the running thread
     */
    Runnable getUpdateAndEnforcePackageWhitelistRunnable(
            final ComponentName adminComponent, @Nullable final Set<String> packageWhitelist,
            final AuthenticatorTypesGetter authenticatorTypesGetter) {

        return new Runnable() {
            @Override
            public void run() {
                // A null whitelist clears the saved set without checking the enforcer, so a
                // whitelist can always be removed; a non-null one is saved and applied only when
                // the continuous enforcer can reapply it later.
                if (packageWhitelist == null || assertContinuousEnforcerEnabled()) {
                    updatePackageWhitelist(adminComponent, packageWhitelist);
                    // The saved authenticator whitelist is read back here so that both whitelists
                    // are applied together; passing only the new set would re-enable types that
                    // only the other whitelist restricts.
                    enforce(adminComponent, packageWhitelist, getAuthenticatorWhitelist(),
                            authenticatorTypesGetter.getAuthenticatorTypeToPackageNameMap(context));
                }
            }
        };
    }

    /**
     * @param authenticatorWhitelist arbitrary set of authenticator types whose accounts'
     *                               management will be allowed. When set to {@code null},
     *                               the saved authenticator whitelist is cleared.
     * @param authenticatorTypesGetter an {@link AuthenticatorTypesGetter} that returns all known
     *                               authenticator types and their corresponding package names.
     * @return the runnable to update and set the authenticator whitelist on the running thread
     */
    Runnable getUpdateAndEnforceAuthenticatorWhitelistRunnable(
            final ComponentName adminComponent,
            @Nullable final Set<String> authenticatorWhitelist,
            final AuthenticatorTypesGetter authenticatorTypesGetter) {

        return new Runnable() {
            @Override
            public void run() {
                // Same rule as the package variant: clearing needs no enforcer, while setting a
                // whitelist does.
                if (authenticatorWhitelist == null || assertContinuousEnforcerEnabled()) {
                    updateAuthenticatorWhitelist(adminComponent, authenticatorWhitelist);
                    // The saved package whitelist is combined with the new authenticator whitelist
                    // so that one update never drops the other.
                    enforce(adminComponent, getPackageWhitelist(), authenticatorWhitelist,
                            authenticatorTypesGetter.getAuthenticatorTypeToPackageNameMap(context));
                }
            }
        };
    }

    /**
     *  Verify that the continuous enforcer works.
     *  Requires declaration in manifest on devices running below Android 8.0 (API 26).
     */
    private boolean assertContinuousEnforcerEnabled() {
        // On API 26 and above, registration is tracked by a static flag on the enforcer; below
        // that, the manifest is queried instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 (API Level 26) the enforcer has to be registered with the
            // DeviceAdminService.
            if (AccountManagementWhitelistEnforcer.ContinuousEnforcer.hasRegistered) {
                return true;
            } else {
                Log.e(TAG, String.format("Please register %s with the DeviceAdminService",
                        AccountManagementWhitelistEnforcer.ContinuousEnforcer.class.getName()));
                return false;
            }
        } else if (isContinuousEnforcerDeclaredInManifest()) {
            return true;
        } else {
            Log.e(TAG, String.format("Please ensure that %s has been declared in the Manifest.",
                    AccountManagementWhitelistEnforcer.ContinuousEnforcer.class.getName()));
            return false;
        }
    }

    /**
     * @param authenticatorTypesGetter a {@link AuthenticatorTypesGetter} that returns all known
     *                              authenticator types and their corresponding package names.
     * @return the runnable to enforce the saved authenticator whitelist on the running thread. It
     * does nothing if the caller is not the device or profile owner or no whitelist has been set.
     */
    Runnable getEnforceRunnable(final AuthenticatorTypesGetter authenticatorTypesGetter) {
        return new Runnable() {
            @Override
            public void run() {
                DevicePolicyManagerHelper devicePolicyManagerHelper =
                        new DevicePolicyManagerHelper(context);
                // Without device or profile owner rights the policy calls in enforce cannot be
                // made, so the run stops here.
                if (!devicePolicyManagerHelper.isDeviceOrProfileOwner()) {
                    Log.e(TAG, "Unable to enforce account management whitelist: caller is not "
                            + "device/profile owner");
                    return;
                }

                ComponentName adminComponent = getAdminComponent();
                Set<String> authenticatorWhitelist = getAuthenticatorWhitelist();
                Set<String> packageWhitelist = getPackageWhitelist();
                // When both whitelists are null, nothing has been restricted, and enforce would
                // simply enable every type. Skipping the call also avoids needing an admin
                // component.
                if (adminComponent == null || (packageWhitelist == null
                        && authenticatorWhitelist == null)) {
                    Log.w(TAG, "Account management whitelist has not been set up");
                    return;
                }

                enforce(adminComponent, packageWhitelist, authenticatorWhitelist,
                        authenticatorTypesGetter.getAuthenticatorTypeToPackageNameMap(context));
            }
        };
    }

    /**
     * This should *only* be called when caller is allowed to set account management policy, i.e.,
     * caller is device or profile owner.
     *
     * @param authenticatorTypeToPackageNameMap a map of all known authenticator types to their
     *                                          package names
     */
    private void enforce(ComponentName adminComponent, @Nullable Set<String> packageWhitelist,
            @Nullable Set<String> authenticatorWhitelist,
            Map<String, String> authenticatorTypeToPackageNameMap) {
        DevicePolicyManager dpm =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Every known authenticator type is written on each run, so types absent from both
        // whitelists are explicitly disabled rather than left as they were.
        for (Map.Entry<String, String> entry : authenticatorTypeToPackageNameMap.entrySet()) {
            String authenticatorType = entry.getKey();
            String packageName = entry.getValue();
            boolean allowAccountManagement = false;
            // A type is allowed if no whitelist exists at all, or if it matches either whitelist.
            // For example, with package whitelist {p} and authenticator whitelist {t}, type t from
            // package q and any type from p are both enabled. An empty but non-null set allows
            // nothing on its own.
            if (packageWhitelist == null && authenticatorWhitelist == null
                    || (packageWhitelist != null && packageWhitelist.contains(packageName))
                    || authenticatorWhitelist != null
                            && authenticatorWhitelist.contains(authenticatorType)) {
                allowAccountManagement = true;
            }
            dpm.setAccountManagementDisabled(adminComponent, authenticatorType,
                    !allowAccountManagement);
            Log.i(TAG,
                    String.format("account management for type %s: %s", authenticatorType,
                            allowAccountManagement ? "ENABLED" : "DISABLED"));
        }
    }

    /**
     * This should *only* be called when caller is allowed to set account management policy, i.e.,
     * caller is device or profile owner.
     * Over-writes the saved admin component and package whitelist.
     */
    private void updatePackageWhitelist(ComponentName adminComponent,
            @Nullable Set<String> packageWhitelist) {
        SharedPreferences preference = context
                .getSharedPreferences(
                        PREFERENCE_FILE,
                        Context.MODE_PRIVATE);
        // commit() writes synchronously, so a following read on this thread sees the new value.
        // Passing a null set removes the key, which later reads back as null, meaning "not set".
        preference.edit()
                .putString(PREFERENCE_KEY_ADMIN_COMPONENT, adminComponent.flattenToString())
                .putStringSet(PREFERENCE_KEY_PACKAGE_WHITELIST, packageWhitelist)
                .commit();
    }

    /**
     * This should *only* be called when caller is allowed to set account management policy, i.e.,
     * caller is device or profile owner.
     * Over-writes the saved admin component and authenticator whitelist.
     */
    private void updateAuthenticatorWhitelist(ComponentName adminComponent,
            @Nullable Set<String> authenticatorWhitelist) {
        SharedPreferences preference = context
                .getSharedPreferences(
                        PREFERENCE_FILE,
                        Context.MODE_PRIVATE);
        preference.edit()
                .putString(PREFERENCE_KEY_ADMIN_COMPONENT, adminComponent.flattenToString())
                .putStringSet(PREFERENCE_KEY_AUTHENTICATOR_WHITELIST, authenticatorWhitelist)
                .commit();
    }

    /**
     * The enforcer is detected by resolving a package-added broadcast with a package data URI and
     * then matching an enabled receiver by class name.
     */
    private boolean isContinuousEnforcerDeclaredInManifest() {
        Context appContext = context.getApplicationContext();
        PackageManager pm = appContext.getPackageManager();

        Intent intent = new Intent(android.content.Intent.ACTION_PACKAGE_ADDED);
        // The data URI needs the "package" scheme, because a receiver filtering on that scheme
        // would not match an intent without data.
        intent.setData(Uri.fromParts("package", "", null));

        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent,  0);
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo.isEnabled() && activityInfo.name.equals(
                        AccountManagementWhitelistEnforcer.ContinuousEnforcer.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    private ComponentName getAdminComponent() {
        SharedPreferences preference = context
                .getSharedPreferences(
                        PREFERENCE_FILE,
                        Context.MODE_PRIVATE);
        String adminString = preference.getString(PREFERENCE_KEY_ADMIN_COMPONENT, null);
        // unflattenFromString can still return null for a malformed string, and callers treat that
        // the same as "not set".
        return adminString == null ? null : ComponentName.unflattenFromString(adminString);
    }

    @Nullable
    private Set<String> getPackageWhitelist() {
        SharedPreferences preference = context
                .getSharedPreferences(
                        PREFERENCE_FILE,
                        Context.MODE_PRIVATE);
        return preference.getStringSet(PREFERENCE_KEY_PACKAGE_WHITELIST, null);
    }

    @Nullable
    private Set<String> getAuthenticatorWhitelist() {
        SharedPreferences preference = context
                .getSharedPreferences(
                        PREFERENCE_FILE,
                        Context.MODE_PRIVATE);
        return preference
                .getStringSet(PREFERENCE_KEY_AUTHENTICATOR_WHITELIST, null);
    }
}

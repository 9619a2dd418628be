/*
 * Replacement for a class of Google's DPC support library that no registry serves: lets account
 * management only for the whitelisted packages and account types, and applies the whitelists again
 * whenever a package is added (ContinuousEnforcer).
 */
package com.google.android.apps.work.dpcsupport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;

public class AccountManagementWhitelistEnforcer {

    private final Context context;
    private final AccountManagementWhitelistHelper helper;

    public AccountManagementWhitelistEnforcer(Context context) {
        this.context = context.getApplicationContext();
        helper = new AccountManagementWhitelistHelper(this.context);
    }

    /**
     * @param packageWhitelist packages whose account types may be managed, or null for no whitelist
     */
    public void setPackageWhitelist(ComponentName admin, Set<String> packageWhitelist) {
        new HandlerThreadExecutor().execute(
                helper.getUpdateAndEnforcePackageWhitelistRunnable(admin, packageWhitelist, new AuthenticatorTypesGetter()));
    }

    /**
     * @param authenticatorWhitelist account types that may be managed, or null for no whitelist
     */
    public void setAuthenticatorWhitelist(ComponentName admin, Set<String> authenticatorWhitelist) {
        new HandlerThreadExecutor().execute(
                helper.getUpdateAndEnforceAuthenticatorWhitelistRunnable(admin, authenticatorWhitelist, new AuthenticatorTypesGetter()));
    }

    /**
     * Applies the saved whitelists to every account type again when a package is added.
     */
    public static class ContinuousEnforcer extends BroadcastReceiver {

        static boolean hasRegistered;

        public static void register(Context context) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(new ContinuousEnforcer(), filter);
            hasRegistered = true;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                new HandlerThreadExecutor().execute(new AccountManagementWhitelistHelper(context.getApplicationContext())
                        .getEnforceRunnable(new AuthenticatorTypesGetter()));
            }
        }
    }
}

/*
 * Turns off syncing for Google enroller accounts, but only when this app is device owner.
 * disableSyncIfNecessary checks ownership through DevicePolicyManagerHelper, then
 * getEnrollerAccounts picks the Google accounts whose names lack '@'. Each of those accounts is
 * then marked not syncable for every sync adapter registered for the Google account type. The
 * class keeps no state beyond the services fetched in the constructor.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class responsible for blocking enroller account sync.
 */
public class DisableEnrollerAccountSyncHelper {

    /**
     * Passed to ContentResolver.setIsSyncable, where zero marks the account and authority pair as
     * not syncable, so the sync framework skips it.
     */
    @VisibleForTesting
    static final int NOT_SYNCABLE = 0;

    private final AccountManager accountManager;
    private final DevicePolicyManagerHelper devicePolicyManagerHelper;

    public DisableEnrollerAccountSyncHelper(final Context context) {
        this.accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        this.devicePolicyManagerHelper = new DevicePolicyManagerHelper(context);
    }

    /**
     * Attempts to disable account sync for enroller accounts if device is in the appropriate state.
     */
    public void disableSyncIfNecessary() {
        // Profile owners and plain admins leave sync untouched, because shouldDisableSync asks
        // only isDeviceOwner, and that is false below Lollipop.
        if (shouldDisableSync()) {
            List<Account> enrollerAccounts = getEnrollerAccounts();
            // With no enroller accounts there is nothing to change, so the adapter scan and its
            // log line are skipped.
            if (enrollerAccounts.isEmpty()) {
                return;
            }
            Log.i("dpcsupport", "Attempt to disable sync of enroller accounts");
            // Every Google-type adapter is paired with every enroller account, so 3 such
            // authorities and 2 enroller accounts give 6 setIsSyncable calls; adapters of other
            // account types are ignored.
            for (SyncAdapterType adapterType : ContentResolver.getSyncAdapterTypes()) {
                if ("com.google".equals(adapterType.accountType)) {
                    for (Account enrollerAccount : enrollerAccounts) {
                        Log.i("dpcsupport", "Disabling account "
                                + enrollerAccount.name + " from syncing "
                                + adapterType.authority);
                        ContentResolver.setIsSyncable(enrollerAccount,
                                adapterType.authority, NOT_SYNCABLE);
                    }
                }
            }
        }
    }

    /**
     * Checks whether we should disable account sync.
     */
    private boolean shouldDisableSync() {
        return devicePolicyManagerHelper.isDeviceOwner();
    }

    /**
     * Returns a list of enroller accounts.
     */

    private List<Account> getEnrollerAccounts() {
        // An empty array yields an empty list, which makes disableSyncIfNecessary return before
        // touching any adapter.
        Account[] allAccounts = accountManager.getAccountsByType("com.google");
        List<Account> enrollerAccounts = new ArrayList<>();
        for (Account account : allAccounts) {
            // Enroller account doesn't have '@' in its name
            if (account.name.contains("@")) {
                // Accounts with '@' are only logged; the ternary just builds the log text and
                // falls back to the bare prefix when the name is empty.
                String name = String.valueOf(account.name);
                Log.w("dpcsupport", name.length() != 0 ?
                        "Skipping disable sync for non-enroller account: ".concat(name) :
                            new String("Skipping disable sync for non-enroller account: "));
            } else {
                enrollerAccounts.add(account);
            }
        }
        return enrollerAccounts;
    }
}

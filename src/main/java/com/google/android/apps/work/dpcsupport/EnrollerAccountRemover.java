/*
 * Removes the Google-type accounts whose names lack '@', blocking the calling thread until done.
 * removeEnrollerAccounts walks those accounts and calls removeAccount for each, repeating failed
 * tries after a pause. removeAccount first checks device ownership, Google account management and
 * the modify-accounts restriction. It then runs GoogleAuthUtil.removeAccount in an AsyncTask and
 * waits for the result with a timeout. The outer loop returns false at the first account it cannot
 * remove, and true when every enroller account was removed or none exist.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.os.UserManager;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Helper class responsible for removing enroller accounts.
 */
class EnrollerAccountRemover {

    /**
     * Attempts per account. With the 30 s task timeout and the 10 s pause after a failed try, one
     * stubborn account can hold the thread for about 50 × (30 + 10) = 2000 s.
     */
    @VisibleForTesting
    static final int REMOVE_ENROLLER_ACCOUNT_RETRY_LIMIT = 50;

    private static final long REMOVE_ENROLLER_ACCOUNT_TIMEOUT_SECONDS = 30L;

    /**
     * 10 seconds expressed as 10000 ms for SystemClock.sleep.
     */
    private static final long REMOVE_ENROLLER_ACCOUNT_RETRY_WAIT_INTERVAL_MS = (int) TimeUnit.MILLISECONDS
            .convert(10, TimeUnit.SECONDS);

    private final Context context;
    private final DevicePolicyManagerHelper devicePolicyManagerHelper;
    private final DevicePolicyManager devicePolicyManager;
    private final UserManager userManager;

    EnrollerAccountRemover(final Context context) {
        this.context = context;
        this.devicePolicyManagerHelper = new DevicePolicyManagerHelper(context);
        this.devicePolicyManager = (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    /**
     * Removes enroller accounts from the device.
     *
     * <p>
     * Determines if accounts are removable and tries to remove them.
     */
    @WorkerThread
    boolean removeEnrollerAccounts() {
        // Only Google-type accounts are read; an empty array makes the method return true straight
        // away.
        Account[] accountsOnDevice = AccountManager.get(context).getAccountsByType(
                "com.google");
        for (Account account : accountsOnDevice) {
            // Enroller account doesn't have '@' in its name
            if (account.name.contains("@")) {
                String name = String.valueOf(account.name);
                Log.w("dpcsupport",
                        name.length() != 0
                                ? "Skipping removal of non-enroller account: ".concat(name)
                                : new String("Skipping removal of non-enroller account: "));
                continue;
            }
            String name = String.valueOf(account.name);
            Log.i("dpcsupport", name.length() != 0 ?
                    "Removing enroller account: ".concat(name) :
                        new String("Removing enroller account: "));
            boolean removeEnrollerSuccess = false;
            // Stops as soon as one attempt succeeds. A failed precondition in removeAccount also
            // counts as a failure here, so it is retried after the pause rather than ending the
            // loop.
            for (int retries = 0; retries < REMOVE_ENROLLER_ACCOUNT_RETRY_LIMIT
                    && removeEnrollerSuccess == false; retries++) {
                removeEnrollerSuccess = removeAccount(account);
                if (retries < REMOVE_ENROLLER_ACCOUNT_RETRY_LIMIT && !removeEnrollerSuccess) {
                    SystemClock.sleep(REMOVE_ENROLLER_ACCOUNT_RETRY_WAIT_INTERVAL_MS);
                }
            }
            // Once an account uses up its retries, the accounts after it are not tried.
            if (!removeEnrollerSuccess) {
                return false;
            }
        }
        return true;
    }

    private boolean removeAccount(Account account) {
        // Each attempt rechecks all three preconditions, so a change during the pauses, such as
        // gaining device ownership or lifting a restriction, lets a later attempt go ahead.
        if (!devicePolicyManagerHelper.isDeviceOwner()) {
            Log.e("dpcsupport", "Cannot remove enroller accounts when not device owner.");
            return false;
        }

        // This list holds the account types users may not add or remove; if Google is among them,
        // removal is refused.
        if (Arrays.asList(devicePolicyManager.getAccountTypesWithManagementDisabled())
                .contains("com.google")) {
            Log.e("dpcsupport", "Cannot remove enroller accounts if Google account management is disabled");
            return false;
        }

        if (userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS)) {
            Log.e("dpcsupport", "Cannot remove enroller accounts disallowed modifying accounts");
            return false;
        }

        // Run the removal in a background task and wait for it with a timeout.
        AsyncTask<Account, Void, Boolean> task = new AsyncTask<Account, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Account... params) {
                // execute passes exactly one account, so only params[0] is read.
                Account account = params[0];
                boolean removed = false;
                try {
                    // The returned Bundle's KEY_BOOLEAN_RESULT says whether removal succeeded; an
                    // auth or I/O failure leaves removed false.
                    removed = GoogleAuthUtil.removeAccount(context, account).getBoolean(
                            AccountManager.KEY_BOOLEAN_RESULT);
                } catch (GoogleAuthException | IOException e) {
                    String name = String.valueOf(account.name);
                    Log.e("dpcsupport", name.length() != 0 ?
                            "Failed to remove enroller account: ".concat(name) :
                                new String("Failed to remove enroller account: "), e);
                }
                return removed;
            }
        };
        // execute must come before get; the task runs on the AsyncTask background executor while
        // this thread waits for it.
        task.execute(account);

        try {
            // Waits at most 30 s; every exception branch below falls through to return false.
            return task.get(
                    REMOVE_ENROLLER_ACCOUNT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            Log.e("dpcsupport", "Failed to remove enroller account - thread interrupted", e);
        } catch (ExecutionException e) {
            Log.e("dpcsupport", "Failed to remove enroller account - failed", e);
        } catch (TimeoutException e) {
            Log.e("dpcsupport", "Failed to remove enroller account - timed out", e);
            // cancel(true) asks the task to stop, interrupting its thread, before this attempt
            // reports false.
            task.cancel(true);
        }
        return false;
    }
}

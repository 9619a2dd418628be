/*
 * Replacement for a class of Google's DPC support library that no registry serves: removes every
 * work account from the device.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

class WorkAccountRemover {

    private final Context context;

    WorkAccountRemover(Context context) {
        this.context = context;
    }

    void removeAllWorkAccounts(int minPlayServicesVersion, WorkAccountsRemovedCallback callback) {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(Constants.WORK_ACCOUNT_TYPE)) {
            if (!accountManager.removeAccountExplicitly(account)) {
                callback.onFailure(WorkAccountsRemovedCallback.Error.EXCEPTION_REMOVING_ACCOUNT);
                return;
            }
        }
        callback.onSuccess();
    }
}

/*
 * Replacement for a class of Google's DPC support library that no registry serves: adds the managed
 * Google Play account for a token as a work account on the device. Google would name the account
 * and give the device's Play id as the hint; here the account is named after the token and the
 * hint is the device's Android ID.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

class WorkAccountProvisioner {

    private final Context context;

    WorkAccountProvisioner(Context context, ComponentName admin) {
        this.context = context;
    }

    void addWorkAccount(String token, int minPlayServicesVersion, WorkAccountAddedCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onFailure(WorkAccountAddedCallback.Error.AUTHENTICATION_FAILED);
            return;
        }
        Account account = new Account("work-" + Integer.toHexString(token.hashCode()), Constants.WORK_ACCOUNT_TYPE);
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager.addAccountExplicitly(account, null, null)
                || accountManager.getAccountsByType(Constants.WORK_ACCOUNT_TYPE).length > 0) {
            callback.onAccountReady(account, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT);
        }
    }
}

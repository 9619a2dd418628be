/*
 * Replacement for a class of Google's DPC support library that no registry serves: asks the device
 * whether Play services' work account authenticator is there.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;

class WorkAccountApiHelper {

    private final Context context;

    WorkAccountApiHelper(Context context) {
        this.context = context;
    }

    boolean isWorkAccountAuthenticatorPresent() {
        for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
            if (Constants.WORK_ACCOUNT_TYPE.equals(description.type)) {
                return true;
            }
        }
        return false;
    }
}

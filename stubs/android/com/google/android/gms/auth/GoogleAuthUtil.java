/*
 * Stand-in for Google Play services' auth library (a host service this machine lacks): removes a
 * Google account through the device's AccountManager.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /**
     * @return a bundle whose AccountManager.KEY_BOOLEAN_RESULT tells whether the account went
     */
    public static Bundle removeAccount(Context context, Account account) throws GoogleAuthException, IOException {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, AccountManager.get(context).removeAccountExplicitly(account));
        return result;
    }
}

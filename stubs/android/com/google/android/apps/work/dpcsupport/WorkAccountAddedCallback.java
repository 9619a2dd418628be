/*
 * Replacement for a class of Google's DPC support library that no registry serves: the callback of
 * AndroidForWorkAccountSupport.addAndroidForWorkAccount.
 */
package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;

public abstract class WorkAccountAddedCallback {

    public enum Error {
        EXCEPTION_ADDING_ACCOUNT,
        AUTHENTICATION_FAILED
    }

    public abstract void onAccountReady(Account account, String deviceHint);

    public abstract void onFailure(Error error);

    public void onFailure(Error error, Throwable throwable) {
        onFailure(error);
    }
}

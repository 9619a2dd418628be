/*
 * Replacement for a class of Google's DPC support library that no registry serves: the callback of
 * AndroidForWorkAccountSupport.removeAllAndroidForWorkAccounts.
 */
package com.google.android.apps.work.dpcsupport;

public abstract class WorkAccountsRemovedCallback {

    public enum Error {
        EXCEPTION_REMOVING_ACCOUNT
    }

    public abstract void onSuccess();

    public abstract void onFailure(Error error);

    public void onFailure(Error error, Throwable throwable) {
        onFailure(error);
    }
}

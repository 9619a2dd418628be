/*
 * Replacement for a class of Google's DPC support library that no registry serves: the callback of
 * AndroidForWorkAccountSupport.ensureWorkingEnvironment.
 */
package com.google.android.apps.work.dpcsupport;

public abstract class WorkingEnvironmentCallback {

    public enum Error {
        EXCEPTION,
        PLAY_STORE_NOT_FOUND,
        PLAY_SERVICES_NOT_FOUND,
        FAILED_PRECONDITION,
        PLAY_STORE_OUTDATED,
        PLAY_SERVICES_OUTDATED,
        FAILED_TO_REMOVE_ENROLLER_ACCOUNT,
        PLAY_STORE_DOWNLOAD_FAILED,
        PLAY_STORE_INSTALL_FAILED,
        CHECKIN_FAILED,
        PLAY_SERVICES_UPDATE_FAILED,
        FAILED_TO_ENABLE_WORK_AUTHENTICATOR
    }

    public abstract void onSuccess();

    public abstract void onFailure(Error error);

    public void onFailure(Error error, Throwable throwable) {
        onFailure(error);
    }

    public void onProgressChange(float progress) {
    }
}

/*
 * Stand-in for a class of Google's DPC support library: updating a package through the Play Store,
 * which needs Google's servers; it reports failure.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.os.Handler;

class PackageUpdateScheduler {

    private final Handler handler;

    PackageUpdateScheduler(Context context, Handler handler) {
        this.handler = handler;
    }

    void updatePackage(final WorkingEnvironmentCallback callback, String packageName, WorkingEnvironmentOptions options) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(WorkingEnvironmentCallback.Error.PLAY_SERVICES_UPDATE_FAILED);
            }
        });
    }
}

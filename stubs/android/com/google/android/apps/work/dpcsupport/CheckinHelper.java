/*
 * Stand-in for a class of Google's DPC support library: the device's check-in with Google's
 * servers, which this machine cannot reach; it reports failure.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.os.Handler;

class CheckinHelper {

    private final Handler handler;

    CheckinHelper(Context context, Handler handler) {
        this.handler = handler;
    }

    void ensureCheckinComplete(final WorkingEnvironmentCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(WorkingEnvironmentCallback.Error.CHECKIN_FAILED);
            }
        });
    }
}

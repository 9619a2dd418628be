/*
 * Stand-in for a class of Google's DPC support library: installing a downloaded Play Store, which
 * the stand-in downloader never delivers; it reports failure.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

class PlayStoreInstaller {

    private final Handler handler;

    PlayStoreInstaller(Context context, ComponentName admin, Handler handler) {
        this.handler = handler;
    }

    void installPlayStore(InputStream inputStream, final WorkingEnvironmentCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(WorkingEnvironmentCallback.Error.PLAY_STORE_INSTALL_FAILED);
            }
        });
    }
}

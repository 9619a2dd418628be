/*
 * Stand-in for a class of Google's DPC support library: downloading the Play Store needs Google's
 * servers, which this machine cannot reach, so the download always reports failure.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

class PlayStoreDownloader {

    interface DownloadCompleteListener {

        void onComplete(InputStream inputStream);

        void onFailure(WorkingEnvironmentCallback.Error reason);

        void onProgressChange(float progress);
    }

    private final Handler handler;

    PlayStoreDownloader(Context context, Handler handler) {
        this.handler = handler;
    }

    void downloadPlayStore(final DownloadCompleteListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(WorkingEnvironmentCallback.Error.PLAY_STORE_DOWNLOAD_FAILED);
            }
        });
    }
}

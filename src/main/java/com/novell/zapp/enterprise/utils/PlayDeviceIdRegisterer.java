/*
 * Keeps one lazily created holder for the observer that watches the Google services content URI
 * for Play device ID changes. registerContentObserver builds a fresh observer with the application
 * context and registers it through the caller's resolver. unregisterPlayDeviceIDObserver later
 * removes whichever observer was stored last.
 */
package com.novell.zapp.enterprise.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.accountSetUp.PlayDeviceIDObserver;
import com.novell.zapp.framework.logging.ZENLogger;

public class PlayDeviceIdRegisterer {

	private static PlayDeviceIdRegisterer playDeviceIdRegisterer;
	private final String TAG = PlayDeviceIdRegisterer.class.getSimpleName();

	private PlayDeviceIDObserver playDeviceIDObserver;

	private PlayDeviceIdRegisterer() {
	}

	public static PlayDeviceIdRegisterer getInstance() {
		if (playDeviceIdRegisterer == null) {
			playDeviceIdRegisterer = new PlayDeviceIdRegisterer();
		}

		return playDeviceIdRegisterer;
	}

	public PlayDeviceIDObserver getPlayDeviceIDObserver() {
		return playDeviceIDObserver;
	}

    public void registerContentObserver(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; each call replaces the stored observer, so only the latest one can be
        // unregistered through this class.
        this.playDeviceIDObserver = new PlayDeviceIDObserver(new Handler(), ZENworksApp.getInstance().getApplicationContext());
        // notifyForDescendants is false, so only changes reported for this exact URI reach the
        // observer.
        context.getContentResolver().registerContentObserver(Uri.parse("content://com.google.android.gsf.gservices")
                , false, playDeviceIDObserver);
    }

    public void unregisterPlayDeviceIDObserver(Context context) {

        if(getPlayDeviceIDObserver() != null) {
            ZENLogger.debug(TAG, "Unregistering play device ID observer.");
            context.getContentResolver().unregisterContentObserver(getPlayDeviceIDObserver());
        } else {
            ZENLogger.debug(TAG, "Not unregistering play device ID observer as it is null.");
        }
    }
}

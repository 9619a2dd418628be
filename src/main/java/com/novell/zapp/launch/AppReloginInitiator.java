package com.novell.zapp.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.UnEnrollDeviceAsyncTask;
import com.novell.zapp.unenrollment.UnenrollmentManager;

/**
 * Ends the app's session so that the user has to log in again: it clears the app's data, tells the
 * server first when the action says so, and closes the app; a managed device is wiped and a work
 * profile removed instead. Actions: clearAppDataAndClose, notifyServerAndClearAppData,
 * notifyServerAndWipeDevice, uninstallWorkProfile.
 */
public class AppReloginInitiator {

    private static final String TAG = "AppReloginInitiator";

    private static final AppReloginInitiator instance = new AppReloginInitiator();

    private AppReloginInitiator() {
    }

    public static AppReloginInitiator getInstance() {
        return instance;
    }

    /**
     * Shows the message, then carries out the action once the user has read it.
     */
    public void initiateAppRelogin(final Activity activity, final String action, final int messageId) {
        // Dialogs have to be built on the UI thread, and callers may run on a background one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so Back or a tap outside cannot dismiss it; the action runs only
                // from OK.
                new AlertDialog.Builder(activity)
                        .setMessage(messageId)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearDataAndExitApp(action, activity);
                            }
                        })
                        .show();
            }
        });
    }

    public void clearDataAndExitApp(String action, Context context) {
        ZENLogger.debug(TAG, "Carrying out {0}", action);
        // This action tells the server nothing: the data is cleared and the app closed at once.
        if (Constants.CLEAR_APP_DATA_AND_CLOSE.equals(action)) {
            UnenrollmentManager.performCleanUp();
            LocalBroadcastManager.getInstance(ZENworksApp.getInstance()).sendBroadcast(new Intent(Constants.CLOSE_APP_INTENT));
        } else {
            String enrollServerUri = null;
            try {
                // If this fails, the task still runs, with a null server URI.
                enrollServerUri = ZENworksApp.getInstance().getEnrollServerUri();
            } catch (Exception e) {
                ZENLogger.debug(TAG, "No server to notify", e);
            }
            // the server is told before the data goes; then a managed device is wiped and a work
            // profile removed, while a device that only clears the app's data closes the app
            boolean wipe = !Constants.NOTIFY_SERVER_AND_CLEAR_APP_DATA.equals(action);
            // Runs on the thread pool rather than AsyncTask's default serial executor, so it does
            // not wait behind other tasks.
            new UnEnrollDeviceAsyncTask(wipe) {
                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // Only the clear-data path closes the app here.
                    if (!wipe) {
                        LocalBroadcastManager.getInstance(ZENworksApp.getInstance()).sendBroadcast(new Intent(Constants.CLOSE_APP_INTENT));
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, enrollServerUri, ZENworksApp.getInstance().getEnrollDeviceGuid());
        }
    }
}

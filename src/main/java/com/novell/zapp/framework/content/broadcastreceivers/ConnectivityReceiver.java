/*
 * Reacts to connectivity-change broadcasts by checking the active network and, only when one
 * exists and is connected, handing control to the shared SyncManager instance; otherwise it only
 * logs.
 */
package com.novell.zapp.framework.content.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = "Connectivity_Receiver";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        ZENLogger.debug(TAG, "Received connectivity status change");

        final ConnectivityManager cm =	(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnected.
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if(networkInfo!= null && networkInfo.isConnected()) {
            ZENLogger.debug(TAG, "Network got connected. Process alert queue...");
            SyncManager.getInstance().handleCallBackFromNetworkConnectivityBroadcastReceiver();
        } else{
            // A disconnected or missing network ends here with a log entry.
            ZENLogger.debug(TAG, "Unable to call network connectivity broadcast receiver since Network is Not Connected.");
        }
    }
}

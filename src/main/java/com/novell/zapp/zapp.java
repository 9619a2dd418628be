package com.novell.zapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.framework.CallbackContextObject;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.ZENLoggerInitializer;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zapp.qrcodereader.barcode.BarcodeCaptureActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;

/**
 * The app's screen: the web page of res/xml/config.xml, which calls the native side through the
 * Cordova plugins. The launch_intent extra says why the app was opened: from the work profile
 * notification, or by the work environment command, the work profile set-up starts.
 */
public class zapp extends CordovaActivity {

    /**
     * Any component can close the whole app by broadcasting CLOSE_APP_INTENT through
     * LocalBroadcastManager. finishAffinity ends this activity and every activity below it in the
     * task.
     */
    private final BroadcastReceiver closeAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent is stored before the page loads and before actOnLaunchFlag, so the
        // flag it reads belongs to this launch.
        LaunchIntentHelper.getInstance().setLaunchIntent(getIntent());
        ConfigManager.getInstance().setBoolean(Constants.ONCREATE_SYNC, true);
        // Unregistered in onDestroy; keep the two calls paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeAppReceiver, new IntentFilter(Constants.CLOSE_APP_INTENT));
        loadUrl(launchUrl);
        actOnLaunchFlag();
    }

    /**
     * The page is singleTop: a launch while it runs on top comes here, and becomes its launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first launch intent.
        setIntent(intent);
        LaunchIntentHelper.getInstance().setLaunchIntent(intent);
        actOnLaunchFlag();
    }

    private void actOnLaunchFlag() {
        Constants.LAUNCH_INTENT_FLAG launchFlag = LaunchIntentHelper.getInstance().getLaunchIntentFlag();
        if (launchFlag == Constants.LAUNCH_INTENT_FLAG.CONFIRM_DEVICE_CREDENTIAL) {
            ConfigManager.getInstance().setBoolean(Constants.CONFIRM_CREDENTIAL_SYNC, true);
        }
        // Both flags go on as a successful scan would, without showing the scanner.
        if (launchFlag == Constants.LAUNCH_INTENT_FLAG.SKIP_SCAN_AFW || launchFlag == Constants.LAUNCH_INTENT_FLAG.ANDROID_ENROLLMENT_NOTIFICATION) {
            EnterpriseTaskManager.getInstance().getEnterpriseSyncTaskManager().onScanAESuccess(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZENLoggerInitializer.conditionallyInitializeZENLogger();
        Helper.createNotificationIfPasswordExpired(this);
    }

    /**
     * The QR code scan started by ActionPlugin's qrCode answers the page here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == Constants.QRCODE_REQUEST_CODE) {
            // A Cordova callback answers once, so the shared slot is cleared before answering. A
            // late or repeated result then finds null and answers nothing.
            CallbackContext callbackContext = CallbackContextObject.sharedCallbackContext[0];
            CallbackContextObject.sharedCallbackContext[0] = null;
            // The intent is null when the scan ends without result data, for example when it is
            // cancelled.
            String code = intent == null ? null : intent.getStringExtra(BarcodeCaptureActivity.BarcodeObject);
            if (callbackContext != null) {
                if (resultCode == RESULT_OK && code != null) {
                    callbackContext.success(code);
                } else {
                    // Covers a cancel, a failure and an OK result without a code.
                    callbackContext.error("No QR code read");
                }
            }
            // This request is handled in full here; every other request code goes on to Cordova's
            // plugins.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // Unregister before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeAppReceiver);
        super.onDestroy();
    }
}

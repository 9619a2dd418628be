/*
 * Handles wipe in normal mode. wipeDevice erases the whole device through DevicePolicyManager.
 * uninstallApp marks the app as unenrolled, drops device admin, and posts a notification whose tap
 * opens the system uninstall screen for this package; it then broadcasts a local request to close
 * the app. The removeFactoryResetProtectionData flag is accepted by both methods but not read.
 */
package com.novell.zapp.enterprise.basicSetUp;

import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.MobileNotificationUtil;

/**
 * This class is used to implement the app wipe functionality in normal mode.
 */

public class BasicEnterpriseWipeTaskManager implements IEnterpriseWipeTask {

    public static final String TAG = "BasicEnterpriseWipeTaskManager";

    @Override
    public void wipeDevice(boolean removeFactoryResetProtectionData){
        // WIPE_EXTERNAL_STORAGE makes the wipe erase external storage as well as perform the
        // factory reset.
        ZENworksApp.getInstance().getDevicePM().wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
    }

    @Override
    public String getActionForAppRelogin(boolean notifyServer){
        // notifyServer true selects the action that informs the server before clearing app data;
        // false clears data and closes without notifying.
        return notifyServer ? "notifyServerAndClearAppData" : "clearAppDataAndClose";
    }

    @Override
    public void uninstallApp(boolean removeFactoryResetProtectionData){
        // Device admin is removed before the uninstall prompt is offered, because Android will not
        // uninstall an app that is still an active device admin.
        removeDeviceAdminAndNotifyUser();
        closeApp();
    }

    private static void removeDeviceAdminAndNotifyUser(){
        // Mark the app as being unenrolled.
        ConfigManager.getInstance().setBoolean("unenroll", true);
        boolean hasRemovedDeviceAdmin = ZENworksApp.getInstance().removeDeviceAdmin();
        if (!hasRemovedDeviceAdmin) {
            // A failed removal is only logged; the notification is still posted and the app still
            // closes.
            ZENLogger.debug(TAG, "Unable to remove device admin");
        }
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // The delete intent is bound to the app's own package name.
        intent.setData(Uri.parse("package:" + ZENworksApp.getInstance().getPackageName()));
        Context context = ZENworksApp.getInstance().getContext();
        String title = context.getString(R.string.unintall_intent_title);
        String smallDescription = context.getString(R.string.uninstall_small_description);
        String bigDescription = context.getString(R.string.uninstall_big_description);
        // A fixed notification ID of 4500 is used, separate from the 4600 of the work-profile
        // setup notification; auto-cancel dismisses it once tapped.
        MobileNotificationUtil mobileNotificationUtil = new MobileNotificationUtil.
                MobileNotificationBuilder().setTitle(title).setDescription(smallDescription).
                setBigDescription(bigDescription).setIntent(intent).setNotificationID(4500).
                setLockScreenVisibility(Notification.VISIBILITY_PRIVATE).
                setVibrationReq(true).setNotificationSoundReq(true).setEnableLights(true).
                setAutoCancel(true).build();

        mobileNotificationUtil.createNotification();
    }

    private static void closeApp(){
        // Only receivers registered with LocalBroadcastManager for "CLOSE_APP_INTENT" inside this
        // app process get this broadcast.
        final Intent intent = new Intent("CLOSE_APP_INTENT");
        LocalBroadcastManager.getInstance(ZENworksApp.getInstance())
                .sendBroadcast(intent);
    }
}

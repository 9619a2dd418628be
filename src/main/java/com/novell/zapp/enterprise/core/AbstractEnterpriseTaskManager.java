/*
 * Shared base for the mode-specific task managers. It implements the task, launch and sync
 * interfaces with empty defaults that subclasses override as needed. Its one real flow is
 * processForWorkEnvDMCommand. When the app is on screen, that flow calls the subclass's
 * launchActivityForWorkEnvDMCommand directly; otherwise it posts a notification whose tap opens
 * zapp with the enrollment-notification launch flag. Every subclass must supply
 * launchActivityForWorkEnvDMCommand.
 */
package com.novell.zapp.enterprise.core;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.RunningAppInfo;
import com.novell.zapp.enterprise.interfaces.IEnterpriseLaunchTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSyncTask;
import com.novell.zapp.enterprise.interfaces.IEnterpriseTask;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.MobileNotificationUtil;
import com.novell.zapp.zapp;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * This class is used to implement all the base device related provision functionality.
 */

public abstract class AbstractEnterpriseTaskManager implements IEnterpriseTask, IEnterpriseLaunchTask, IEnterpriseSyncTask {

    private static final String TAG = AbstractEnterpriseTaskManager.class.getSimpleName();

    /**
     * Runs only when the app is in the foreground; each subclass decides which screen continues
     * provisioning.
     */
    protected abstract void launchActivityForWorkEnvDMCommand();

    @Override
    public void initiateTaskOnProvisioningComplete(Context context, Intent intent) { }

    @Override
    public void initiateAccountCreation(Context context, ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender) { }

    @Override
    public AndroidDeviceConstants.AndroidStatus processForWorkEnvDMCommand(){
        startWorkProvisioning();
        // Always UNKNOWN, because at this point provisioning has only been started (a screen or a
        // notification) and has no outcome yet.
        return AndroidDeviceConstants.AndroidStatus.UNKNOWN;
    }

    /**
     * Starting the work provisioning steps.
     */
    private void startWorkProvisioning() {
        // When the app is not visible, no activity is pushed over what the user is doing; a
        // notification lets them start setup later.
        if (RunningAppInfo.isAppInTopView()) {
            handleForegroundLaunchSetUpActivity();
        } else {
            handleBackgroundLaunchSetUpActivity();
        }
    }

    /**
     * Handling background launch activity in case of AFW.
     */
    private void handleBackgroundLaunchSetUpActivity() {
        Context context = ZENworksApp.getInstance().getApplicationContext();
        Intent launchZappIntent = new Intent(context, zapp.class);
        // The launch_intent extra tells zapp that it was opened from this enrollment notification.
        launchZappIntent.putExtra("launch_intent", Constants.LAUNCH_INTENT_FLAG.ANDROID_ENROLLMENT_NOTIFICATION.name());
        String title = context.getString(R.string.workProfile);
        String description = context.getString(R.string.AEContent);
        String actionStringToSetupProfileButton = context.getString(R.string.setUpProfileBtn);
        int transparentIcon = R.drawable.brief_icon_trasperent;
        // Fixed ID 4600, with an action button labelled from setUpProfileBtn using a transparent
        // icon; the tap target is launchZappIntent.
        MobileNotificationUtil mobileNotificationUtil = new MobileNotificationUtil.
                MobileNotificationBuilder().setTitle(title).setDescription(description).setIntent(launchZappIntent).
                setNotificationID(4600).setLockScreenVisibility(Notification.VISIBILITY_PRIVATE).
                setVibrationReq(true).setNotificationSoundReq(true).setEnableLights(true).
                setAutoCancel(true).setActionString(actionStringToSetupProfileButton).setTransparentActionIcon(transparentIcon).build();

        mobileNotificationUtil.createNotification();
    }

    /**
     * Handling foreground launch activity in case of work Env.
     */
    protected void handleForegroundLaunchSetUpActivity() {
        // deviceDetails is read only for the log line and is null when nothing has been stored.
        String deviceDetails = ConfigManager.getInstance().retrieveString("deviceDetails", null);
        ZENLogger.debug(TAG, "foreground sync triggered  " + deviceDetails);
        launchActivityForWorkEnvDMCommand();
    }

    @Override
    public void onScanAESuccess(Activity activity) { }

    @Override
    public void onTaskComplete() { }
}

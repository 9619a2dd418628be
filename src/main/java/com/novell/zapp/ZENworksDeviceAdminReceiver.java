package com.novell.zapp;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.MobileNotificationUtil;
import com.novell.zapp.launch.LaunchIntentHelper;

/**
 * The app's device admin, with the policies of res/xml/device_admin.xml. When the platform has
 * provisioned a work profile or a managed device for the app, the set-up goes on in the new mode.
 * An expiring password (the device's, or the work profile's own) is flagged and noticed to the
 * user until it is changed; the change starts its next expiration period.
 */
public class ZENworksDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        // Any further set-up after provisioning is left to EnterpriseTaskManager.
        EnterpriseTaskManager.getInstance().getEnterpriseTaskManager().initiateTaskOnProvisioningComplete(context, intent);
    }

    /**
     * Returns true when the app runs outside a managed profile, or when the event is for a user
     * other than this process's. Only an event for this process's own user, from inside the work
     * profile, counts as the profile's.
     */
    private static boolean isParentProfile(UserHandle user) {
        return !LaunchIntentHelper.getInstance().isFromManagedProfile() || !Process.myUserHandle().equals(user);
    }

    @Override
    public void onPasswordExpiring(Context context, Intent intent, UserHandle user) {
        // The flag stays set until onPasswordChanged clears it for the same profile.
        ConfigManager.getInstance().setBoolean(isParentProfile(user) ? Constants.IS_PARENT_PASSWORD_EXPIRING
                : Constants.IS_PROFILE_PASSWORD_EXPIRING, true);
        Helper.createNotificationIfPasswordExpired(context);
    }

    @Override
    public void onPasswordChanged(Context context, Intent intent, UserHandle user) {
        boolean isParentProfile = isParentProfile(user);
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.setBoolean(isParentProfile ? Constants.IS_PARENT_PASSWORD_EXPIRING : Constants.IS_PROFILE_PASSWORD_EXPIRING, false);
        String startTimeKey = isParentProfile ? Constants.PARENT_PASSWORD_EXPIRATION_START_TIME : Constants.PROFILE_PASSWORD_EXPIRATION_START_TIME;
        // The start time is restarted only when one is stored. An empty value means no expiration
        // period is running, so none is started.
        if (!configManager.retrieveString(startTimeKey, "").isEmpty()) {
            configManager.setString(startTimeKey, String.valueOf(System.currentTimeMillis()));
        }
        // These are the notification IDs of the device's and the work profile's password notices.
        // 4110 is also used by MSPManagedProfileModeHandler.
        MobileNotificationUtil.cancel(isParentProfile ? 4100 : 4110);
    }
}

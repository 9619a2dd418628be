package com.novell.zapp;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.novell.zapp.enterprise.core.EnterpriseTaskManager;

/**
 * The app's device admin, with the policies of res/xml/device_admin.xml. When the platform has
 * provisioned a work profile or a managed device for the app, the set-up goes on in the new mode.
 */
public class ZENworksDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        EnterpriseTaskManager.getInstance().getEnterpriseTaskManager().initiateTaskOnProvisioningComplete(context, intent);
    }
}

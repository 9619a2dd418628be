package com.novell.zapp;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin, with the policies of res/xml/device_admin.xml.
 */
public class ZENworksDeviceAdminReceiver extends DeviceAdminReceiver {
}

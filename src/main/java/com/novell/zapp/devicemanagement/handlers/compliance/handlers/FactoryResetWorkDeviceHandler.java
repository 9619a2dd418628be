/*
 * Remediation handler that wipes device data, including external storage, through the device
 * policy manager it gets from the app. The base class runs this wipe on a background thread after
 * it unenrolls the device.
 */
package com.novell.zapp.devicemanagement.handlers.compliance.handlers;

import android.app.admin.DevicePolicyManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.RestInvoker;

public class FactoryResetWorkDeviceHandler extends RemediateActionHandler
{
	private static final String TAG = "FactoryResetWorkDeviceHandler";
	DevicePolicyManager devicePolicyManager;

	public FactoryResetWorkDeviceHandler()
	{
		// The base class unenrollDevice calls through restInvoker, so it is assigned here before
		// enforceSetting can run.
		restInvoker = new RestInvoker();
		devicePolicyManager = ZENworksApp.getInstance().getDevicePM();
	}

	@Override
	void performRemediateAction()
	{
		ZENLogger.debug(TAG, "wipe data for work-managed device is called");
		devicePolicyManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
	}
}

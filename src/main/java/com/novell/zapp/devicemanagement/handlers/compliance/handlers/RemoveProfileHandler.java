/*
 * Remediation handler that calls wipeData with no flags through the device policy manager, after
 * the base class has unenrolled the device on a background thread.
 */
package com.novell.zapp.devicemanagement.handlers.compliance.handlers;

import android.app.admin.DevicePolicyManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.RestInvoker;

public class RemoveProfileHandler extends RemediateActionHandler
{

	private static final String TAG = "RemoveProfileHandler";

	DevicePolicyManager devicePolicyManager;

	public RemoveProfileHandler()
	{
		// The restInvoker is assigned here because the base class's unenroll request uses it.
		restInvoker = new RestInvoker();
		devicePolicyManager = ZENworksApp.getInstance().getDevicePM();
	}

	/*
	 * Removes the current active user from the device.
	 */
	@Override
	void performRemediateAction()
	{
		ZENLogger.debug(TAG, "wipe data for profile is called");
		devicePolicyManager.wipeData(0);
	}

}

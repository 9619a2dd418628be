/*
 * Static helpers for the managed device setup. They wipe the device through the app's
 * DevicePolicyManager, and they map short key strings to Android resource ids or to failure reason
 * strings from AndroidEnterpriseConstants.
 */
package com.novell.zapp.enterprise.managedDeviceSetUp;

import android.app.admin.DevicePolicyManager;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zenworks.android.enterprise.constants.AndroidEnterpriseConstants;

public class ManagedDeviceUtil
{

	public static void wipeDevice()
	{
		// Only the external storage flag is passed, so factory reset protection data is not asked
		// to be removed here.
		ZENworksApp.getInstance().getDevicePM().wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
	}

	/**
	 * Returns a resource id for a key. Most keys map to string resources, but "zen_icon" returns a
	 * drawable id, so callers must load it as a drawable. An unknown key falls back to
	 * R.string.error, and a null key throws NullPointerException because the switch is on a
	 * String.
	 */
	public static int getResourceItem(String resourceType)
	{
		int resourceId;
		switch (resourceType)
		{
			case "work_account_default_error":
				resourceId = R.string.managed_device_workAccountDefaultError;
				break;
			case "play_store_error":
				resourceId = R.string.managed_device_workAccountPlayStoreErrors;
				break;
			case "completion_message":
				resourceId = R.string.managed_device_completion_message;
				break;
			case "play_services_error":
				resourceId = R.string.managed_device_workAccountPlayServicesErrors;
				break;
			case "setup_title":
				resourceId = R.string.managed_device_setup_title;
				break;
			case "zen_icon":
				resourceId = R.drawable.icon;
				break;
			case "auth_needed":
				resourceId = R.string.authorization_needed_managed_device;
				break;
			case "profile_or_usercreate_failure":
				resourceId = R.string.managed_device_aePolicyOrUserCreationFailureMessage;
				break;
			case "provisioning_completion_message":
				resourceId = R.string.managed_device_provisioning_completion_message;
				break;
			case "app_cannot_be_managed_title":
				resourceId = R.string.managed_device_app_cannot_be_managed_title;
				break;
			case "app_cannot_be_managed":
				resourceId = R.string.managed_device_app_cannot_be_managed;
				break;
			default:
				resourceId = R.string.error;
		}
		return resourceId;

	}

	/**
	 * Maps the two failure keys to their failure reason text; any other key returns null, and a
	 * null key throws NullPointerException.
	 */
	public static String getResourceString(String resourceType)
	{
		String resourceString = null;
		switch (resourceType)
		{
			case "auth_token_failure":
				resourceString = AndroidEnterpriseConstants.AndroidPolicyFailureReason.MANAGED_DEVICE_AUTH_TOKEN_FAILURE.getFailureReason();
				break;
			case "user_creation_failure":
				resourceString = AndroidEnterpriseConstants.AndroidPolicyFailureReason.MANAGED_DEVICE_USER_ACCOUNT_CREATION_FAILURE.getFailureReason();
				break;
		}
		return resourceString;

	}
}

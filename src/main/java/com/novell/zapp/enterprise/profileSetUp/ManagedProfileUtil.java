package com.novell.zapp.enterprise.profileSetUp;

import android.os.Build;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zenworks.android.enterprise.constants.AndroidEnterpriseConstants;

/**
 * Maps fixed key strings to the resources and failure reasons of the work profile set-up, as
 * ManagedDeviceUtil does for a managed device.
 */
public class ManagedProfileUtil
{

	/**
	 * Unknown keys fall back to the generic error string.
	 */
	public static int getResourceItem(String resourceType)
	{
		int resourceId;
		// A switch on a null String throws NullPointerException, so callers must pass a key.
		switch (resourceType)
		{
			case "work_account_default_error":
				resourceId = R.string.managed_profile_workAccountDefaultError;
				break;
			case "play_store_error":
				resourceId = R.string.managed_profile_workAccountPlayStoreErrors;
				break;
			case "completion_message":
				resourceId = R.string.managed_profile_completion_message;
				break;
			case "play_services_error":
				resourceId = R.string.managed_profile_workAccountPlayServicesErrors;
				break;
			case "setup_title":
				resourceId = R.string.managed_profile_setup_title;
				break;
			case "zen_icon":
				// This key gives a drawable rather than a string, so results are not all usable as
				// text.
				resourceId = R.drawable.icon;
				break;
			case "auth_needed":
				resourceId = R.string.authorization_needed;
				break;
			case "profile_or_usercreate_failure":
				resourceId = R.string.profile_aePolicyOrUserCreationFailureMessage;
				break;
			case "provisioning_completion_message":
				resourceId = R.string.managed_profile_provisioning_completion_message;
				break;
			case "app_cannot_be_managed_title":
				resourceId = R.string.managed_profile_app_cannot_be_managed_title;
				break;
			case "app_cannot_be_managed":
				resourceId = R.string.managed_profile_app_cannot_be_managed;
				break;
			default:
				// Any unknown key, including a misspelt one, shows the generic error instead of
				// failing.
				resourceId = R.string.error;
		}
		return resourceId;
	}

	/**
	 * Returns null for any key other than the two failure reasons.
	 */
	public static String getResourceString(String resourceType)
	{
		String resourceString = null;
		// There is no default: any other key yields null, and a null reason is left out of the
		// status body.
		switch (resourceType)
		{
			case "auth_token_failure":
				resourceString = AndroidEnterpriseConstants.AndroidPolicyFailureReason.AE_AUTH_TOKEN_FAILURE.getFailureReason();
				break;
			case "user_creation_failure":
				resourceString = AndroidEnterpriseConstants.AndroidPolicyFailureReason.AE_USER_ACCOUNT_CREATION_FAILURE.getFailureReason();
				break;
		}
		return resourceString;
	}

	/**
	 * Drops the intent filters that forward intents between the work profile and the personal
	 * profile, so that the personal copy of the app no longer receives the work profile's intents.
	 */
	public static void clearCrossProfileIntentFilters()
	{
		// Cross-profile intent filters exist from Lollipop on; older releases have none to clear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			ZENworksApp app = ZENworksApp.getInstance();
			// This also removes the DISABLE_APP filter that ManagedProfileTaskManager adds.
			app.getDevicePM().clearCrossProfileIntentFilters(app.getDeviceAdminReceiver());
		}
	}
}

package com.novell.zapp.enterprise.profileSetUp;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.enterprise.accountSetUp.WorkAccountCreationChain;
import com.novell.zapp.enterprise.core.EnterpriseCompletionActivity;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceTaskManager;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.enterprise.utils.PlayDeviceIdRegisterer;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Android Enterprise set-up of a work profile (the app is the profile owner), as for a managed
 * device, except that the profile is turned on once provisioned, and that the completion screen
 * first asks the personal copy of the app to step back and reports PROFILE_SUCCESS, then runs the
 * work account chain.
 */
public class ManagedProfileTaskManager extends ManagedDeviceTaskManager
{

	/**
	 * The result of DISABLE_APP comes back to the completion activity's onActivityResult with this
	 * code.
	 */
	private static final int REQUEST_DISABLE_APP = 1;

	@Override
	public void initiateTaskOnProvisioningComplete(Context context, Intent intent)
	{
		ZENworksApp app = ZENworksApp.getInstance();
		// The profile is turned on before the filter is added and before the shared steps run.
		app.getDevicePM().setProfileEnabled(app.getDeviceAdminReceiver());
		// the completion screen's DISABLE_APP reaches the personal copy of the app
		IntentFilter disableApp = new IntentFilter(Constants.DISABLE_APP);
		disableApp.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_MANAGED_CAN_ACCESS_PARENT lets intents sent in the work profile reach the personal
		// profile. Without it, DISABLE_APP would not find the personal copy's activity.
		app.getDevicePM().addCrossProfileIntentFilter(app.getDeviceAdminReceiver(), disableApp, DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT);
		// The parent then saves the provisioned flag, grants permissions, enables managed
		// configurations and starts the completion screen.
		super.initiateTaskOnProvisioningComplete(context, intent);
	}

	@Override
	public void initiateAccountCreation(final Context context, ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender)
	{
		PlayDeviceIdRegisterer.getInstance().registerContentObserver(context);
		// This mode reports PROFILE_SUCCESS with its own sender. Only when that report has no
		// default error do the account links run, without the initiated link a managed device
		// uses.
		ProfileCreationStatusAsyncSender sender = new ProfileCreationStatusAsyncSender(AndroidDeviceConstants.AndroidStatus.PROFILE_SUCCESS,
				new ICallBackHandler()
				{
					@Override
					public void updateStatus(StatusCode statusCode)
					{
						if (!EnterpriseUtil.handleDefaultError(statusCode, context))
						{
							WorkAccountCreationChain.createAccountLinks(context).processChain();
						}
					}

					@Override
					public String getName()
					{
						return ManagedProfileTaskManager.class.getSimpleName();
					}
				});
		// From the completion screen, the sender is handed to the activity and not executed here;
		// DISABLE_APP goes to the personal copy first.
		if (context instanceof EnterpriseCompletionActivity)
		{
			((EnterpriseCompletionActivity) context).profileCreationStatusAsyncSender = sender;
			((Activity) context).startActivityForResult(new Intent(Constants.DISABLE_APP), REQUEST_DISABLE_APP);
		}
		else
		{
			// From any other context the report goes at once.
			sender.execute();
		}
	}

	/**
	 * The profile is there: done once the work account is linked, otherwise the set-up goes on.
	 */
	@Override
	public AndroidDeviceConstants.AndroidStatus processForWorkEnvDMCommand()
	{
		AndroidDeviceConstants.AndroidStatus status = super.processForWorkEnvDMCommand();
		// UNKNOWN from the managed device handling becomes PROFILE_SUCCESS, since the profile
		// exists; any other result passes through.
		return status == AndroidDeviceConstants.AndroidStatus.UNKNOWN ? AndroidDeviceConstants.AndroidStatus.PROFILE_SUCCESS : status;
	}
}

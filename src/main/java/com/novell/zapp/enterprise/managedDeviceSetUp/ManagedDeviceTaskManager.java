package com.novell.zapp.enterprise.managedDeviceSetUp;

import android.content.Context;
import android.content.Intent;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.accountSetUp.WorkAccountCreationChain;
import com.novell.zapp.enterprise.core.AbstractEnterpriseTaskManager;
import com.novell.zapp.enterprise.core.EnterpriseCompletionActivity;
import com.novell.zapp.enterprise.permission.AppPermissionsHelper;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.enterprise.utils.PlayDeviceIdRegisterer;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.zapp;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Android Enterprise set-up of a managed device (the app is the device owner): once provisioning
 * is complete, the app grants itself its runtime permissions, lets Play hand on managed
 * configurations, and the completion screen runs the work account chain.
 */
public class ManagedDeviceTaskManager extends AbstractEnterpriseTaskManager
{

	@Override
	protected void launchActivityForWorkEnvDMCommand()
	{
		startCompletionActivity(ZENworksApp.getInstance());
	}

	@Override
	public Intent getLaunchActivityBasedOnDeviceMode(Context context)
	{
		return new Intent(context, zapp.class);
	}

	@Override
	public Class<?> getBaseActivityClass()
	{
		return zapp.class;
	}

	@Override
	public void initiateTaskOnProvisioningComplete(Context context, Intent intent)
	{
		// The flag is saved first, so it holds even if a later step fails.
		ConfigManager.getInstance().setBoolean(Constants.MANAGED_DEVICE_PROVISIONED, true);
		// As device owner the app grants its own runtime permissions, and the user sees no
		// prompts.
		AppPermissionsHelper.getInstance().autoGrantRequestedPermissionsToSelf();
		EnterpriseUtil.getInstance().enableManagedConfigurationForApps(context);
		// NEW_TASK is set because the context may not be an Activity;
		// launchActivityForWorkEnvDMCommand passes the application.
		startCompletionActivity(context);
	}

	/**
	 * Reports PROFILE_INITIATED first, then creates the user's account and adds the work account.
	 */
	@Override
	public void initiateAccountCreation(Context context, ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender)
	{
		// The observer is registered before the chain runs, so a Play id that appears during the
		// set-up is caught.
		PlayDeviceIdRegisterer.getInstance().registerContentObserver(context);
		ManagedDeviceInitiatedChain chain = new ManagedDeviceInitiatedChain(context, profileCreationStatusAsyncSender);
		// The initiated link runs first, then the user account, work account and final status
		// links.
		chain.setNextChain(WorkAccountCreationChain.createAccountLinks(context));
		chain.processChain();
	}

	/**
	 * A device whose work account is there is done; any other starts or resumes the set-up.
	 */
	@Override
	public AndroidDeviceConstants.AndroidStatus processForWorkEnvDMCommand()
	{
		// Once the managed account exists the result is final. The parent handling is not run and
		// no screen opens.
		if (EnterpriseUtil.getInstance().isManagedAccountProvisioned())
		{
			return AndroidDeviceConstants.AndroidStatus.PROFILE_LINKED_WITH_ACCOUNT;
		}
		return super.processForWorkEnvDMCommand();
	}

	/**
	 * Opens the app's page again.
	 */
	@Override
	public void onTaskComplete()
	{
		Context context = ZENworksApp.getInstance();
		// CLEAR_TASK drops the completion screen and the rest of the task, so Back does not return
		// to the set-up. NEW_TASK is required from the application context.
		context.startActivity(getLaunchActivityBasedOnDeviceMode(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	static void startCompletionActivity(Context context)
	{
		context.startActivity(new Intent(context, EnterpriseCompletionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}

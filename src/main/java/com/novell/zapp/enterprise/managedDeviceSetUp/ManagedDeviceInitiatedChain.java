/*
 * Runs one step of the work account creation chain. When the stored work creation stage is below
 * the initiate-provision stage, it sends a PROFILE_INITIATED status to the server through a
 * ProfileCreationStatusAsyncSender that is given this object as its callback handler. Otherwise it
 * passes straight on through the inherited continueChain. The stage value under the
 * WorkCreationStatus key in ConfigManager is the state that processChain and updateStatus share.
 */
package com.novell.zapp.enterprise.managedDeviceSetUp;

import android.content.Context;

import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.enterprise.accountSetUp.WorkAccountCreationChain;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.EnterpriseConstants;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

public class ManagedDeviceInitiatedChain extends WorkAccountCreationChain implements ICallBackHandler
{

	private Context context;

	private static final String COMPONENT_NAME = ManagedDeviceInitiatedChain.class.getSimpleName();

	private ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender;

	public ManagedDeviceInitiatedChain(Context context, ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender)
	{
		this.context = context;
		this.profileCreationStatusAsyncSender = profileCreationStatusAsyncSender;
	}

	@Override
	public Object processChain()
	{
		if (!shouldProcessChain())
			continueChain();
		else
		{
			ZENLogger.debug(COMPONENT_NAME, "Starting chain");
			sendAndroidStatusToServer(AndroidDeviceConstants.AndroidStatus.PROFILE_INITIATED);
		}
		// Returns null on both branches; the chain moves on through continueChain, not through
		// this return value.
		return null;

	}

	private void sendAndroidStatusToServer(AndroidDeviceConstants.AndroidStatus androidStatus)
	{
		profileCreationStatusAsyncSender = getStatusAsyncSender(androidStatus);
		profileCreationStatusAsyncSender.execute();

	}

	/**
	 * Builds a new sender for each send, passing this object as the ICallBackHandler that gets the
	 * result.
	 */
	ProfileCreationStatusAsyncSender getStatusAsyncSender(AndroidDeviceConstants.AndroidStatus androidStatus)
	{
		return new ProfileCreationStatusAsyncSender(androidStatus, this);
	}

	@Override
	public boolean shouldProcessChain()
	{
		// An unset key reads as 0, so the step runs until updateStatus has stored the
		// initiate-provision stage.
		return ConfigManager.getInstance().retrieveInt("WorkCreationStatus", 0) < EnterpriseConstants.WorkAccountCreationProgress.INITIATE_PROVISION
				.getStage();

	}

	@Override
	public void updateStatus(StatusCode statusCode)
	{
		// When handleDefaultError reports the code as handled, nothing is stored and the chain is
		// not continued here.
		boolean isStatusHandled = EnterpriseUtil.handleDefaultError(statusCode, context);
		if (!isStatusHandled)
		{
			// Stored before continueChain so that a later processChain sees the stage reached and
			// skips the server send.
			ConfigManager.getInstance().setInt("WorkCreationStatus", EnterpriseConstants.WorkAccountCreationProgress.INITIATE_PROVISION.getStage());
			continueChain();
		}

	}

	@Override
	public String getName()
	{
		return COMPONENT_NAME;
	}

}

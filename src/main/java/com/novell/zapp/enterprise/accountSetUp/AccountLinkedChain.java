/*
 * processChain sends PROFILE_LINKED_WITH_ACCOUNT asynchronously, with this object as its callback,
 * unless the ACCOUNT_LINKED stage is already recorded, in which case it completes the task at
 * once. When the sender reports back, updateStatus records the stage and completes the task,
 * unless EnterpriseUtil.handleDefaultError has taken over the status. Because the stage is
 * recorded, a later run skips the send.
 */
package com.novell.zapp.enterprise.accountSetUp;

import android.content.Context;

import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.utility.EnterpriseConstants;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * The last link: reports PROFILE_LINKED_WITH_ACCOUNT and ends the set-up.
 */
public class AccountLinkedChain extends WorkAccountCreationChain implements ICallBackHandler
{

	private static final String TAG = AccountLinkedChain.class.getSimpleName();

	private final Context context;

	public AccountLinkedChain(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean shouldProcessChain()
	{
		return !isStageDone(EnterpriseConstants.WorkAccountCreationProgress.ACCOUNT_LINKED);
	}

	@Override
	public Object processChain()
	{
		if (shouldProcessChain())
		{
			new ProfileCreationStatusAsyncSender(AndroidDeviceConstants.AndroidStatus.PROFILE_LINKED_WITH_ACCOUNT, this).execute();
		}
		else
		{
			EnterpriseTaskManager.getInstance().getEnterpriseTaskManager().onTaskComplete();
		}
		// Returns null in both branches; completion is signalled only through onTaskComplete.
		return null;
	}

	@Override
	public void updateStatus(StatusCode statusCode)
	{
		// When handleDefaultError returns true, the stage is not saved and the task is not
		// completed here.
		if (!EnterpriseUtil.handleDefaultError(statusCode, context))
		{
			// Saved before completing, so a rerun of the chain skips straight to completion.
			saveStage(EnterpriseConstants.WorkAccountCreationProgress.ACCOUNT_LINKED);
			EnterpriseTaskManager.getInstance().getEnterpriseTaskManager().onTaskComplete();
		}
	}

	@Override
	public String getName()
	{
		return TAG;
	}
}

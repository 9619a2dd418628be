/*
 * The first link that createAccountLinks builds. It has the server create the user's account on a
 * background thread. Back on the main thread, it either saves the USER_ACCOUNT_CREATED stage and
 * hands on, or reports the failure through SetUpFailure and stops the chain.
 */
package com.novell.zapp.enterprise.accountSetUp;

import android.content.Context;
import android.os.AsyncTask;

import com.novell.zapp.enterprise.utils.AccountCreationUtil;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.EnterpriseConstants;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Has the server create the user's managed Google Play account. On failure the set-up reports
 * USER_CREATION_FAILURE and stops.
 */
public class UserAccountCreationChain extends WorkAccountCreationChain
{

	private static final String TAG = UserAccountCreationChain.class.getSimpleName();

	private final Context context;

	public UserAccountCreationChain(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean shouldProcessChain()
	{
		return !isStageDone(EnterpriseConstants.WorkAccountCreationProgress.USER_ACCOUNT_CREATED);
	}

	@Override
	public Object processChain()
	{
		// A stage saved by an earlier run is skipped, and the next link runs at once on the
		// calling thread.
		if (!shouldProcessChain())
		{
			continueChain();
			return null;
		}
		new AsyncTask<Void, Void, StatusCode>()
		{
			@Override
			protected StatusCode doInBackground(Void... voids)
			{
				return AccountCreationUtil.getInstance().initiateUserAccountCreation();
			}

			@Override
			protected void onPostExecute(StatusCode statusCode)
			{
				ZENLogger.debug(TAG, "User account creation: {0}", statusCode);
				// Only ANDROID_ENTERPRISE_ASSIGNED counts as success. Any other code goes to
				// SetUpFailure, which may treat it as a default error such as a relogin.
				if (statusCode == StatusCode.ANDROID_ENTERPRISE_ASSIGNED)
				{
					// The stage is saved before handing on, so a restart after this point skips
					// the server call.
					saveStage(EnterpriseConstants.WorkAccountCreationProgress.USER_ACCOUNT_CREATED);
					continueChain();
				}
				else
				{
					new SetUpFailure(context, statusCode, "profile_or_usercreate_failure")
							.report(AndroidDeviceConstants.AndroidStatus.USER_CREATION_FAILURE, "user_creation_failure");
				}
			}
		}.execute();
		// The outcome arrives later through the task, so there is nothing to return here.
		return null;
	}
}

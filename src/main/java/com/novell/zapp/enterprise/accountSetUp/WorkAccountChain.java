/*
 * Adds the work account on the device in three asynchronous steps: an auth token fetched from the
 * server in the background, a check that Google Play can take a work account, then the add itself.
 * Success saves the account name, the Play id hint when given, and the WORK_ACCOUNT_ADDED stage
 * before handing on. Each failure goes through fail, which reports USER_ACCOUNT_LINKING_FAILURE
 * and stops the chain.
 */
package com.novell.zapp.enterprise.accountSetUp;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;
import com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback;
import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.utils.AccountCreationUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.EnterpriseConstants;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Gets the work account's auth token from the server, makes sure Google Play can take a work
 * account, and adds the account; its name and the device's Play id are saved. On failure the
 * set-up reports USER_ACCOUNT_LINKING_FAILURE and stops.
 */
public class WorkAccountChain extends WorkAccountCreationChain
{

	private static final String TAG = WorkAccountChain.class.getSimpleName();

	private final Context context;

	public WorkAccountChain(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean shouldProcessChain()
	{
		return !isStageDone(EnterpriseConstants.WorkAccountCreationProgress.WORK_ACCOUNT_ADDED);
	}

	@Override
	public Object processChain()
	{
		if (!shouldProcessChain())
		{
			continueChain();
			return null;
		}
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... voids)
			{
				return AccountCreationUtil.getInstance().getAuthToken(null);
			}

			@Override
			protected void onPostExecute(String token)
			{
				// With no token the add is not tried at all.
				if (token == null)
				{
					fail("work_account_default_error", "auth_token_failure");
				}
				else
				{
					prepareAndAdd(token);
				}
			}
		}.execute();
		return null;
	}

	/**
	 * Runs on the main thread from onPostExecute. The support object is final so the success
	 * callback can use the same instance to add the account.
	 */
	private void prepareAndAdd(final String token)
	{
		final AndroidForWorkAccountSupport support = new AndroidForWorkAccountSupport(context,
				ZENworksApp.getInstance().getDeviceAdminReceiver());
		support.ensureWorkingEnvironment(new WorkingEnvironmentCallback()
		{
			@Override
			public void onSuccess()
			{
				support.addAndroidForWorkAccount(token, new WorkAccountAddedCallback()
				{
					@Override
					public void onAccountReady(Account account, String deviceHint)
					{
						ZENLogger.debug(TAG, "Work account {0} added", account.name);
						ConfigManager.getInstance().setString(EnterpriseConstants.ACCOUNT_NAME, account.name);
						// The hint is stored under the same key PlayDeviceIDObserver writes, so
						// whichever of the two writes comes later is the value kept.
						if (deviceHint != null)
						{
							ConfigManager.getInstance().setString(EnterpriseConstants.PLAY_DEVICE_ID, deviceHint);
						}
						// The stage is saved before handing on, so a restart does not add the
						// account again.
						saveStage(EnterpriseConstants.WorkAccountCreationProgress.WORK_ACCOUNT_ADDED);
						continueChain();
					}

					@Override
					public void onFailure(Error error)
					{
						ZENLogger.debug(TAG, "Work account not added: {0}", error);
						fail("work_account_default_error", "auth_token_failure");
					}
				});
			}

			@Override
			public void onFailure(Error error)
			{
				ZENLogger.debug(TAG, "Google Play cannot take a work account: {0}", error);
				// For example, PLAY_SERVICES_OUTDATED gives play_services_error, and any error
				// other than the four named gives the default message. The reason sent is
				// auth_token_failure in every case.
				boolean playStore = error == Error.PLAY_STORE_NOT_FOUND || error == Error.PLAY_STORE_OUTDATED;
				boolean playServices = error == Error.PLAY_SERVICES_NOT_FOUND || error == Error.PLAY_SERVICES_OUTDATED;
				fail(playStore ? "play_store_error" : playServices ? "play_services_error" : "work_account_default_error",
						"auth_token_failure");
			}
		});
	}

	private void fail(String messageKey, String reasonKey)
	{
		// No status code is passed, so SetUpFailure always shows the message toast.
		new SetUpFailure(context, null, messageKey).report(AndroidDeviceConstants.AndroidStatus.USER_ACCOUNT_LINKING_FAILURE, reasonKey);
	}
}

/*
 * Starts the platform's managed profile provisioning, with the app's device admin receiver as
 * owner, and closes once the result comes back. Only a non-OK result is acted on here:
 * USER_CANCELLED is posted, and the main page opens with the SETUP_PROFILE_CANCELLED launch flag.
 */
package com.novell.zapp.enterprise.profileSetUp;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.zapp;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Has the platform create the work profile, with this app as its owner. If the user cancels, the
 * server hears USER_CANCELLED and the app's page opens again.
 */
public class ProfileInstructionActivity extends Activity
{

	private static final String TAG = ProfileInstructionActivity.class.getSimpleName();
	private static final int REQUEST_PROVISION_MANAGED_PROFILE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Skipped when the activity is recreated, so provisioning is not started a second time
		// while the first request is still open.
		if (savedInstanceState == null)
		{
			Intent provision = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
			provision.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
					ZENworksApp.getInstance().getDeviceAdminReceiver());
			startActivityForResult(provision, REQUEST_PROVISION_MANAGED_PROFILE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A successful result needs nothing here; only the cancel path reports to the server.
		if (requestCode == REQUEST_PROVISION_MANAGED_PROFILE && resultCode != RESULT_OK)
		{
			ZENLogger.debug(TAG, "Work profile set-up cancelled");
			// The post completes after this activity has finished, and its callback only logs.
			new ProfileCreationStatusAsyncSender(AndroidDeviceConstants.AndroidStatus.USER_CANCELLED, new ICallBackHandler()
			{
				@Override
				public void updateStatus(StatusCode statusCode)
				{
					ZENLogger.debug(TAG, "USER_CANCELLED sent: {0}", statusCode);
				}

				@Override
				public String getName()
				{
					return TAG;
				}
			}).execute();
			startActivity(new Intent(this, zapp.class).putExtra(Constants.LAUNCH_INTENT, Constants.LAUNCH_INTENT_FLAG.SETUP_PROFILE_CANCELLED.name()));
		}
		// Finishes for every result and request code.
		finish();
	}
}

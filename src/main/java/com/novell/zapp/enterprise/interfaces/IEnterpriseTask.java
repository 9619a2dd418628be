package com.novell.zapp.enterprise.interfaces;

import android.content.Context;
import android.content.Intent;

import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;

/**
 * The Android Enterprise set-up steps that depend on the app's mode.
 */
public interface IEnterpriseTask {

	/** The platform has finished provisioning the work profile or the managed device. */
	public void initiateTaskOnProvisioningComplete(Context context, Intent intent);

	/** Runs the work account creation chain. */
	public void initiateAccountCreation(Context context, ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender);

	/** The set-up has finished. */
	public void onTaskComplete();

	/** The activity the app opens with in this mode. */
	public Class<?> getBaseActivityClass();
}

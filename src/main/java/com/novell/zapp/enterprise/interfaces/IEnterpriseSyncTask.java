package com.novell.zapp.enterprise.interfaces;

import android.app.Activity;

import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * What a sync does for Android Enterprise.
 */
public interface IEnterpriseSyncTask {

	/** Acts on the server's work environment command and says how far the set-up is. */
	public AndroidDeviceConstants.AndroidStatus processForWorkEnvDMCommand();

	/** The scan found an Android Enterprise policy for the user: go on with the set-up. */
	public void onScanAESuccess(Activity activity);
}

/*
 * Wraps AndroidEnterpriseStatusSender in an AsyncTask: the post runs in the background, and the
 * handler gets the resulting status code on the main thread. As with any AsyncTask, an instance
 * can be executed only once, so each status needs a new sender.
 */
package com.novell.zapp.enterprise.profileSetUp;

import android.os.AsyncTask;

import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;

/**
 * Posts one set-up status in the background and hands the server's answer to the handler.
 */
public class ProfileCreationStatusAsyncSender extends AsyncTask<Void, Void, StatusCode> {

	private final AndroidDeviceConstants.AndroidStatus androidStatus;
	private final ICallBackHandler callBackHandler;

	public ProfileCreationStatusAsyncSender(AndroidDeviceConstants.AndroidStatus androidStatus, ICallBackHandler callBackHandler) {
		this.androidStatus = androidStatus;
		this.callBackHandler = callBackHandler;
	}

	@Override
	protected StatusCode doInBackground(Void... voids) {
		return AndroidEnterpriseStatusSender.getInstance().postProfileCreationProgressToServer(androidStatus);
	}

	@Override
	protected void onPostExecute(StatusCode statusCode) {
		callBackHandler.updateStatus(statusCode);
	}
}

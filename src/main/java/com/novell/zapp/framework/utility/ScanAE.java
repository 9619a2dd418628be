package com.novell.zapp.framework.utility;

import android.os.AsyncTask;

import com.novell.zapp.callback.handlers.ICallBackHandler;
import com.novell.zapp.devicemanagement.utility.AndroidEnterpriseScanner;

/**
 * Runs the Android Enterprise policy scan in the background and reports the
 * resulting status to a callback handler.
 */

public class ScanAE {
	private static ScanAE instance;
	private static final Object lockObj = new Object();
	private static ICallBackHandler callBackHandler;

	public static ScanAE getInstance(){
		synchronized (lockObj) {
			if(instance ==  null){
				instance =  new ScanAE();
			}
			return instance;
		}
	}

	/**
	 * Scans for an Android Enterprise policy assigned to the device.
	 *
	 * @param scanServerUri aeServerUri
	 */
	public void scanAEPolicy(ICallBackHandler callBackHandler, String scanServerUri){
		ScanAE.callBackHandler = callBackHandler;
		ScanAEAsyncTask scanAEAsyncTask =  new ScanAEAsyncTask();
		scanAEAsyncTask.execute(scanServerUri);
	}

	static class ScanAEAsyncTask extends AsyncTask<String,Void,StatusCode>{
		private final String TAG_ASYNC = "ScanAEAsyncTask";

		@Override
		protected StatusCode doInBackground(String... strings) {
			String scanServerUri =  strings[0];

			StatusCode statusCode = AndroidEnterpriseScanner.getInstance().scanAE(scanServerUri);
			return statusCode;
		}

		@Override
		protected void onPostExecute(StatusCode statusCode) {
			callBackHandler.updateStatus(statusCode);
		}
	}
}

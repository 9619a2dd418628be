/*
 * Enrolls the device with a server entered on the page. The server URL from the first argument is
 * normalized to https, stored as serverIP and combined into an endpoint URI. On Cordova's thread
 * pool, a device with no stored enrollDeviceGuid is enrolled. Success leads to a sync, and the
 * page is answered only when the sync reports Android Enterprise assignment. An already-enrolled
 * device gets its stored GUID at once. Failures return JSON error objects with numeric status
 * codes, plus a message and action for managed devices.
 */
package com.novell.zapp.plugins;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.CallBackHandler;
import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.enrollment.EnrollmentManager;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.LaunchIntentHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempObjectCreationPlugin extends CordovaPlugin {

	private static final String TAG = "TempObjectCreationPlugin";

	private ConfigManager configManager = ConfigManager.getInstance();
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

		String inputServerURL = args.getString(0).trim();

		if(inputServerURL.contains("http://"))
			inputServerURL = inputServerURL.replace("http://", "");

		if(!inputServerURL.startsWith("https://"))
			inputServerURL = "".concat("https://").concat(inputServerURL);

		configManager.setString("serverIP", inputServerURL);

		final String restEndpointURI = inputServerURL.concat("/").concat("endpoint").concat(args.getString(1));
		
		cordova.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				startEnrollment(restEndpointURI, callbackContext);
			}

			private void startEnrollment(String restEndpointURI, final CallbackContext callbackContext){

				try{
					JSONObject successRespObject = new JSONObject();

					// Enrollment answers asynchronously through its handler, so this flag keeps
					// the immediate success below from also firing after an enrollment has
					// started.
					boolean isEnrollActionTriggered = false;

					// Check if device is already enrolled

					if (configManager.retrieveString("enrollDeviceGuid", null) == null) {
						isEnrollActionTriggered = true;
						EnrollmentManager.getInstance().EnrollDevice(new CallBackHandler(cordova.getActivity()) {

							@Override
							protected void actOnStatus(StatusCode statusCode) {
								switch(statusCode) {
									case SUCCESS:
										try {
											// If reading the GUID fails, the error is logged and
											// the later success object has no deviceGuid.
											successRespObject.put("deviceGuid", ZENworksApp.getInstance().getEnrollDeviceGuid());
										} catch (Exception e) {
											ZENLogger.debug(TAG, "Error occured while fetching deviceGuid from preferences. Details = ", e);
										}
										// The page is answered only when updateScanAFEStatus
										// reports ANDROID_ENTERPRISE_ASSIGNED. Other statuses go
										// to the base handler, and this plugin's callback gets
										// nothing from them.
										SyncManager.getInstance().performSync(new SyncCallBackHandler(cordova.getActivity()) {
											@Override
											public void updateScanAFEStatus(StatusCode statusCode) {
												if (statusCode.equals(StatusCode.ANDROID_ENTERPRISE_ASSIGNED)) {
													callbackContext.success(successRespObject);
												} else {
													super.updateScanAFEStatus(statusCode);
												}
											}
	
											@Override
											public String getName() {
												return TAG;
											}
										});
										break;
									case ENROLLMENT_POLICY_NOT_ASSIGNED:
										// An unmanaged device gets 1009. A managed device records
										// enrollment_denied and gets 1041, with a message key and
										// an action for the page to perform.
										if(!getLaunchIntentHelper().isFromManagedDevice())
											callbackContext.error(getErrorObject(1009, null));
										else{
											ConfigManager.getInstance().setBoolean("enrollment_denied", true);
											callbackContext.error(getErrorObject(1041, null,
													"managedDeviceEnrollmentPolicyNotAssigned",
													"notifyServerAndWipeDevice"));
										}
										break;
									case ENROLLMENT_VIA_APP_NOT_ALLOWED:
										// Same split as above, with 1010 for unmanaged devices.
										if(!getLaunchIntentHelper().isFromManagedDevice())
											callbackContext.error(getErrorObject(1010, null));
										else{
											ConfigManager.getInstance().setBoolean("enrollment_denied", true);
											callbackContext.error(getErrorObject(1041, null,
													"managedDeviceEnrollmentPolicyNotAssigned",
													"notifyServerAndWipeDevice"));
										}
										break;
									default :
										// Any other enrollment status gives the generic 1002
										// error.
										callbackContext.error(getErrorObject(1002, null));
										break;
								}
							}

							@Override
							public String getName() {
								return "EnrollmentCallBack";
							}
						});
					}

					if (!isEnrollActionTriggered) {
						successRespObject.put("deviceGuid", ZENworksApp.getInstance().getEnrollDeviceGuid());
						callbackContext.success(successRespObject);
					}
				}catch(Exception e){
					// Exceptions here are only logged; the callback receives no result.
					ZENLogger.debug(TAG, "Exception occurred while installing the cert or fetching the auth token = ", e);
				}
			}
		});
		return true;
	}

	/**
	 * Builds {"status", "certParams"}. Every call in this file passes null certParams, which
	 * org.json's put drops, so the object holds only status.
	 */
	private JSONObject getErrorObject(int httpStatusCode, String certParams){
		JSONObject errorObject = new JSONObject();
		try{
			errorObject.put("status", httpStatusCode);
			errorObject.put("certParams", certParams);
		}catch(JSONException e){
			ZENLogger.debug(TAG, "Exception occurred while preparing the error object = ", e);
		}
		return errorObject;
	}

	/**
	 * Adds messageText and performAction to the base object; a JSONException is logged and the
	 * partial object is returned.
	 */
	private JSONObject getErrorObject(int httpStatusCode, String certParams, String messageID, String action){
		JSONObject errorObject = getErrorObject(httpStatusCode, certParams);
		try{
			errorObject.put("messageText", messageID);
			errorObject.put("performAction", action);
		}catch(JSONException e){
			ZENLogger.debug(TAG, "Exception occurred while preparing the error object = ", e);
		}
		return errorObject;
	}

	public LaunchIntentHelper getLaunchIntentHelper() {
		return LaunchIntentHelper.getInstance();
	}

}

/*
 * Runs one JavaScript-requested action off the UI thread and answers through the Cordova callback.
 * It can return the device language or app version, call doNotify on the certificate and host-name
 * objects, report managed-profile state, close or background the activity, open a QR scanner when
 * a non-front camera exists, or start a sync. An exception thrown by an action becomes an error
 * result carrying the exception text. Sync first consumes a one-shot skip flag and may push the
 * SCEP status through ReversePlugin instead of syncing. A real sync marks syncStatus as progress,
 * then sets it from the SyncCallBackHandler's reported status.
 */
package com.novell.zapp.plugins;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.framework.CallbackContextObject;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.ZenTrustManager;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zapp.qrcodereader.barcode.BarcodeCaptureActivity;
import com.novell.zapp.ssl.ZAPPHostNameVerifier;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRunnable implements Runnable, CallbackContextObject{

	private static final String TAG = ActionRunnable.class.getSimpleName();

	private CordovaInterface cordova;
	
	private String action;
	private JSONArray jsonArray;
	private CallbackContext callbackContext;
	private ConfigManager configManager;
	private LaunchIntentHelper launchIntentHelper;
	/**
	 * Toast shown when no usable camera is found; it is created on the main thread and cancelled
	 * before being replaced.
	 */
	private Toast toast;
	    
	/**
	 * Takes the config and launch helpers from the caller. The constructor below, which
	 * ActionPlugin uses, takes the singletons instead.
	 */
	public ActionRunnable(String action, JSONArray jsonArray, CallbackContext callbackContext, ConfigManager configManager, LaunchIntentHelper launchIntentHelper, CordovaInterface cordova){
		this.action = action;
		this.jsonArray = jsonArray;
		this.callbackContext = callbackContext;
		this.configManager = configManager;
		this.cordova = cordova;
		this.launchIntentHelper = launchIntentHelper;
	}
	
	public ActionRunnable(String action, JSONArray jsonArray, CallbackContext callbackContext, CordovaInterface cordova){
		this.action = action;
		this.jsonArray = jsonArray;
		this.callbackContext = callbackContext;
		this.cordova = cordova;
		this.configManager = ConfigManager.getInstance();
		this.launchIntentHelper = LaunchIntentHelper.getInstance();
	}
	
	@Override
	public void run() {
		try{
			// Each case replies at most once through callbackContext. An unknown action falls to
			// the default case and gets no reply at all.
			switch (action){
			
				case "sync":
					handleSync();
					break;

				case "lang":
					ZENLogger.debug(TAG, "Device Language: "+Locale.getDefault().getLanguage());
					ZENLogger.debug(TAG, "Device Language: "+Locale.getDefault().toString());
					// For "zh" and "pt" the full locale string such as "zh_TW" or "pt_BR" is
					// returned; every other language gives only its code, such as "fr".
					String deviceLang = Locale.getDefault().getLanguage();

					switch(deviceLang){
					// The "zh" case falls through into "pt", which assigns the same value, so both
					// end up returning the full locale string.
					case "zh":
						deviceLang = Locale.getDefault().toString();
					case "pt":
						deviceLang = Locale.getDefault().toString();
					}

					ZENLogger.debug(TAG, "Final Device Language: "+deviceLang);
					callbackContext.success(deviceLang);
					break;

				case "certAccepted":
					// Both accept actions only call doNotify on a static object owned by the SSL
					// classes, then reply success with no payload.
					ZenTrustManager.locker.doNotify();
					callbackContext.success();
					break;

				case "hostNameMismatchAccepted":
					ZAPPHostNameVerifier.threadWaitNotify.doNotify();
					callbackContext.success();
					break;
				case "isFromManagedProfile":
					// The booleans are sent as the strings "true" or "false", so the page compares
					// text, not boolean values.
					callbackContext.success(String.valueOf(launchIntentHelper.isFromManagedProfile()));
					break;
				case "isFromManagedWorkEnvironment":
					callbackContext.success(String.valueOf(launchIntentHelper.isDeviceProvisioningStarted()));
					break;
				case "exitApp":
					// finishAffinity closes this activity and the ones below it in the task that
					// share its affinity; no callback result is sent.
					this.cordova.getActivity().finishAffinity();
					break;
				case "backbuttonPressed":
					// When move_task_back is set, the app is sent to the background and kept alive
					// instead of being closed.
					if(ConfigManager.getInstance().retrieveBoolean("move_task_back", false))
						this.cordova.getActivity().moveTaskToBack(true);
					else
						this.cordova.getActivity().finishAffinity();
					break;
				case "qrCode":
					ZENLogger.debug(TAG,"QR code request received");
					// No reply is sent here: when a camera is found, the callback is handed on in
					// sharedCallbackContext, and otherwise only a toast appears.
					openCameraActivity();
					break;
				case "appVersion":
					// app version name followed by the version code
					callbackContext.success("20.2.0" + " (2002001)");
					break;
				default:
					break;
			}
		}catch(Exception ex){
			// The caller receives the exception's toString text as the error message.
			ZENLogger.debug(TAG, "Exception occurred while logging = " + ex);
			callbackContext.error(ex.toString());
		}finally {
			// Runs after every action, including failed ones, so a toast still referenced by this
			// instance is dismissed.
			if(toast != null){
				toast.cancel();
			}
		}
	}

	private void openCameraActivity(){
		if(isBackCameraPresent()) {
			ZENLogger.debug(TAG,"Launching barcode Activity");
			Intent launchBaseActivityIntent = new Intent(ZENworksApp.getInstance().getApplicationContext(), BarcodeCaptureActivity.class);
			// The callback is placed in the array from CallbackContextObject rather than answered
			// here; request code 11 identifies this scanner launch.
			sharedCallbackContext[0] = callbackContext;
			this.cordova.getActivity().startActivityForResult(launchBaseActivityIntent, 11);
		}else{
			// The toast has to be shown on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Cancelling the previous toast first keeps repeated requests from stacking
					// toasts on screen.
					if(toast != null){
						toast.cancel();
					}
					toast = Toast.makeText(cordova.getActivity().getApplicationContext(), R.string.camera_not_available, Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}
	}

	/**
	 * Any camera whose LENS_FACING is not FRONT counts, so back and external cameras both qualify.
	 * The loop checks every camera, and a CameraAccessException returns whatever was found before
	 * it, which is false if the first lookup fails.
	 */
	private boolean isBackCameraPresent() {
		boolean isPresent = false;

			CameraManager camManager = (CameraManager) this.cordova.getActivity().getSystemService(Context.CAMERA_SERVICE);
			try {
				for (String camID : camManager.getCameraIdList()) {
					CameraCharacteristics characteristics = camManager.getCameraCharacteristics(camID);
					if (characteristics.get(CameraCharacteristics.LENS_FACING)
							!= CameraCharacteristics.LENS_FACING_FRONT) {
						isPresent = true;
					}
				}
			} catch (CameraAccessException e) {
				ZENLogger.debug(TAG, "Exception occured:", e);
			}
		return isPresent;
	}

	/**
	 * Builds {"messageText", "performAction"}; on a JSONException the error is logged and the
	 * partly filled object is returned.
	 */
	private JSONObject getErrorObject(String messageID, String action){
		JSONObject errorObject = new JSONObject();
		try{
			errorObject.put("messageText", messageID);
			errorObject.put("performAction", action);
		}catch(JSONException e){
			ZENLogger.debug(TAG, "Exception occurred while preparing the error object = ", e);
		}
		return errorObject;
	}

	/**
	 * The confirmCredentialSync flag is consumed once: that sync request is skipped, the flag is
	 * deleted so the next request syncs normally, and no callback result is sent.
	 */
	private void handleSync(){
		// 1. Check launch intent
		if(configManager.retrieveBoolean("confirmCredentialSync", false)){
			ZENLogger.debug(TAG,"Launch for confirm credential, don nothing");
			configManager.delete("confirmCredentialSync");
		}
		else{
	
			// 2. Check the status of cert token and device status.
			String val = configManager.retrieveString("deviceDetails", null);
			Boolean certTokenMode = ConfigManager.getInstance().retrieveBoolean("certTokenMode", false);
			// Only when cert-token mode is on and the stored device details mark enrollment as
			// pending is the SCEP status pushed through ReversePlugin's registered callback. This
			// action's own callback gets no reply in that branch.
			if (certTokenMode && val != null && val.contains("deviceStatus.enrollmentPending")){
				ZENLogger.debug(TAG, "Calling from action plugin...");
				ReversePlugin.sendScepCertStatus(true);
			}		
			else {
				doSync();
			}
		}
	}
    
    /**
	 * Performs sync operation, here sync callback handler implements the
	 * callback handler interface to get the status of the sync operation and
	 * send an appropriate response
	 */
    public void doSync() {
		// BypassCache is set before the sync starts, so the sync run here sees it.
		configManager.setString("syncStatus", "progress");
		configManager.setBoolean("BypassCache", true);
		SyncManager.getInstance().performSync(new SyncCallBackHandler(cordova.getActivity()) {

			@Override
			public void updateStatus(StatusCode statusCode) {
				// SUCCESS sets syncStatus to success. The two version-compatibility statuses reply
				// with numeric codes 1013 and 1014 and leave syncStatus as progress. Every other
				// status sets failure, sends the status name and then runs the base handler.
				if(statusCode == StatusCode.SUCCESS) {
					configManager.setString("syncStatus", "success");
					callbackContext.success();
				}
				else if (statusCode == StatusCode.COMPATIBLE_VER_LOWER_NOT_SUPPORTED){
					ZENLogger.debug(TAG,"App compatible version not supported, lower version.");
					callbackContext.error(1013);
				}
				else if (statusCode == StatusCode.COMPATIBLE_VER_HIGHER_NOT_SUPPORTED){
					ZENLogger.debug(TAG,"App compatible version not supported, higher version.");
					callbackContext.error(1014);
				}
				else {
					configManager.setString("syncStatus", "failure");
					callbackContext.error(statusCode.toString());
					super.updateStatus(statusCode);
				}
			}

			@Override
			public String getName() {
				return "RefreshCallBack";
			}
		});
	}




	
}

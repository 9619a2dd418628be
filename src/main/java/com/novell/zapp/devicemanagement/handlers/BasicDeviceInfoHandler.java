/*
 * Moves basic device information between the server and the app in two steps. doGet fetches a
 * MobileDeviceInfoBean and caches it on ZENworksApp. doPost takes that cached bean, has
 * DeviceInfoCollector fill it, posts it as JSON and clears the cache, so each doPost needs a
 * successful doGet first. If READ_PHONE_STATE is not granted, doPost may also post a notification
 * asking the user for the permission, controlled by the onCreateAppSync flag in ConfigManager.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.MobileNotificationUtil;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.zapp;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.devices.MobileDeviceInfoBean;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is for reading all the basic device info
 */
public class BasicDeviceInfoHandler implements IDMCommandHandler {

	private static final String TAG = "BasicDeviceInfoHandler";

	/**
	 * Both collaborators are created once in the constructor and reused for every call.
	 */
	protected RestInvoker restInvoker = null;
	protected DeviceInfoCollector collector = null;

	public BasicDeviceInfoHandler() {
		restInvoker = new RestInvoker();
		collector = new DeviceInfoCollector();
	}

	@Override
	public StatusCode doGet(String serverUri) {

		// If invoke or the URI build throws, the catch sets GENERIC_FAILURE, so callers can tell
		// that failure from a real success.
		StatusCode status = StatusCode.SUCCESS;
		
		try {
			String serverFullUri = Util.constructFullServerUri(serverUri);			
			ZENLogger.debug(TAG, "Making get request to server on uri {0}",
					new Object[] { serverUri });
			RestResponseHolder response = restInvoker.invoke(serverFullUri, "GET", null);

			// The server's status is returned unchanged when it is not SUCCESS, and in that case
			// nothing is cached.
			status = response.getStatusCode();
			ZENLogger.debug(TAG, "Response code is {0}",
					new Object[] { status });
			if (status == StatusCode.SUCCESS) {
				// A SUCCESS with an empty body caches nothing and still returns SUCCESS, so any
				// bean cached earlier stays in place.
				if (response.getResponseBody() != null
						&& !response.getResponseBody().isEmpty()) {
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(
							DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
							false);
					MobileDeviceInfoBean infoObj = mapper.readValue(
							response.getResponseBody(),
							MobileDeviceInfoBean.class);
					// This cached bean is the input doPost fills and sends, which is why doGet
					// must run first.
					ZENworksApp.getInstance().setMobileDeviceInfoBean(infoObj);
				} else {
					ZENLogger.debug(TAG,
							"Project number is null or empty");
				}
			} else {
				ZENLogger.debug(TAG,
						"Error while getting the DeviceInfo from Server. Status: {0}",
						status);
			}
		} catch (Exception e) {
			ZENLogger.debug(TAG, "", e, new Object[0]);
			status = StatusCode.GENERIC_FAILURE;
		}

		return status;
	}

	@Override
	public StatusCode doPost(String serverUri) {

		StatusCode rc = StatusCode.SUCCESS;

		MobileDeviceInfoBean infoObj = ZENworksApp.getInstance()
				.getMobileDeviceInfoBean();
		// Happens when no doGet has cached a bean, or when an earlier doPost has already cleared
		// it.
		if (infoObj == null) {
			ZENLogger.error(TAG, R.string.object_not_initialize, new Object[0]);
			return StatusCode.GENERIC_FAILURE;
		}

		ObjectMapper mapper = new ObjectMapper();
		ConfigManager configManager = ConfigManager.getInstance();
		boolean isPermissionGranted;
		Context context = null;
		Intent notificationIntent = null;
		String notTitle = null;
		String notDesc = null;
		try {
			isPermissionGranted = Util.isPermissionGranted(
								Manifest.permission.READ_PHONE_STATE);
			Log.d(TAG, "isPermissionGranted : "+isPermissionGranted);
			if(!isPermissionGranted){
				// When onCreateAppSync is set, the notification is skipped for this call. The flag
				// is then cleared below, so the skip applies to just one doPost.
				if (!configManager.retrieveBoolean("onCreateAppSync", false)) {
					// Both flags are reset to false before the user is alerted.
					configManager.setBoolean("alert_resp", false); 
					configManager.setBoolean("ui_rationale_shown", false); 
					Log.d(TAG, "Read Phone State Permission is not granted. Sending notification to alert the user.");
					context = ZENworksApp.getInstance().getApplicationContext();
					notificationIntent = new Intent(context, zapp.class);
			        notTitle = context.getString(R.string.notification_ask_permission_title);
			        notDesc = context.getString(R.string.notification_ask_permission);
					// Tapping the notification opens the zapp activity, and auto-cancel removes
					// the notification after the tap.
					MobileNotificationUtil mb = new MobileNotificationUtil.MobileNotificationBuilder()
								   .setTitle(notTitle)
								   .setDescription(notDesc)
								   .setIntent(notificationIntent)
								   .setNotificationID(4300)
								   .setLockScreenVisibility(0)
								   .setVibrationReq(true)
								   .setNotificationSoundReq(true)
								   .setEnableLights(true)
								   .setAutoCancel(true)
								   .build();
					mb.createNotification();
					Log.d(TAG, "Notification sent");
				}
			}
			// Cleared whether or not the permission was granted, so the notification is only held
			// back for the single sync that set the flag.
			if (configManager.retrieveBoolean("onCreateAppSync", false)) {
				configManager.setBoolean("onCreateAppSync", false); 
			}
			// Fills infoObj in place with the collected data and passes the permission result
			// along. The same object is then serialized as the POST body.
			collector.getBasicDeviceInfo(infoObj,isPermissionGranted);

			RestResponseHolder response = restInvoker.invoke(
					Util.constructFullServerUri(serverUri),
					"POST", null, mapper.writeValueAsString(infoObj));

			// Cleared once the POST returns, whatever its status, so the next doPost needs a fresh
			// doGet. If an exception happens before this line, the bean stays cached.
			ZENworksApp.getInstance().setMobileDeviceInfoBean(null);
			rc = response.getStatusCode();
		} catch (Exception e) {
			// Any exception, including one from the permission check or from serialization, is
			// reported as GENERIC_FAILURE.
			ZENLogger.debug(TAG, "Error occurred", e, new Object[0]);
			rc = StatusCode.GENERIC_FAILURE;
		}

		return rc;
	}

	/* 
	 * Not used by this handler.
	 */
	@Override
	public StatusCode performAction(String actionType, PushNotificationPayLoad payload) {
		
		// Nothing to do here
		return null;
	}
}

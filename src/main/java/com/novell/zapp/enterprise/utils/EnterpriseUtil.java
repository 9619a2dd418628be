/*
 * Gathers device-owner and profile helpers used across the enterprise setup flow behind one lazily
 * created instance, which captures the DevicePolicyManager and admin component from the
 * application when it is constructed. Restriction methods apply or clear user restrictions and
 * swallow any failure after logging it. Account checks combine a stored Play device ID with a
 * search of the device's Android accounts for a stored account name. Resource and mode lookups
 * follow the launch intent, trying managed device first, then managed profile, then regular mode.
 * The static handleDefaultError turns selected status codes into relogin or exit actions.
 */
package com.novell.zapp.enterprise.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.apps.work.dpcsupport.ManagedConfigurationsSupport;
import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseWipeTask;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceUtil;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Setting.UserManagerUtil;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.AppReloginInitiator;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.android.AndroidDeviceConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import java.util.Arrays;
import java.util.HashMap;

public class EnterpriseUtil {

	private static EnterpriseUtil instance;

	private static String TAG = EnterpriseUtil.class.getSimpleName();
	DevicePolicyManager mDPM;
	ComponentName componentName;

	public static EnterpriseUtil getInstance() {

		if (instance == null) {
			instance = new EnterpriseUtil();
		}

		return instance;
	}

	private EnterpriseUtil() {
		mDPM = ZENworksApp.getInstance().getDevicePM();
		componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void addUserRestriction(String disableFlag) {
		try {
			ZENLogger.debug(TAG, "Adding restriction : {0}", disableFlag);
			// Adding goes through UserManagerUtil, while removal below calls the
			// DevicePolicyManager directly with the stored admin component.
			UserManagerUtil.getInstance().addUserRestriction(disableFlag);
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception while applying settings to app : ",
					e);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void removeUserRestriction(String disableFlag) {
		try {
			ZENLogger.debug(TAG, "Removing restriction : {0}", disableFlag);
			mDPM.clearUserRestriction(componentName, disableFlag);
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception while applying settings to app : ",
					e);
		}
	}

	public boolean isDeviceProvisioned(Context context)
	{
		// A missing setting reads as 0, so the device counts as not provisioned unless the global
		// flag holds a nonzero value.
		int isProvisioned = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
		ZENLogger.debug(TAG, "Is device provisioned flag : {0}", isProvisioned);
		return isProvisioned != 0;
	}

	public void enableManagedConfigurationForApps(Context context)
	{
		ManagedConfigurationsSupport managedConfigurationsSupport = new ManagedConfigurationsSupport(context, ZENworksApp.getInstance().getDeviceAdminReceiver());
		managedConfigurationsSupport.enableManagedConfigurations();
		ZENLogger.debug(TAG, "Enabled ManagedConfiguration for Apps");
	}

	public boolean isManagedAccountProvisioned() {
		// True only when a Play device ID has been stored and the device still holds the account
		// whose name was saved; with no stored ID, both this and isManagedAccountExpired return
		// false.
		return (com.novell.zapp.framework.ConfigManager.getInstance().retrieveString("PLAY_DEVICEID", null) != null) &&
			   isAccountExist();

	}

	public boolean isManagedAccountExpired() {
		// Expired means the Play device ID is stored but the saved account is no longer among the
		// device's accounts.
		return (com.novell.zapp.framework.ConfigManager.getInstance().retrieveString("PLAY_DEVICEID", null) != null) &&
			   !isAccountExist();
	}

	//Get all Android accounts
	public Account[] getAllAccounts() {
		Account[] accountList = null;
		AccountManager accountManager = getAccountManager();
		accountList = accountManager.getAccounts();

		ZENLogger.debug(TAG, "Account list received from android api is: " + Arrays.asList(accountList));
		return accountList;
	}

	private AccountManager getAccountManager() {
		Context context = ZENworksApp.getInstance().getContext();
		return AccountManager.get(context);
	}

	/**
	 * Compares each account name with the stored account_name; a missing stored name always yields
	 * false, and the loop keeps going after a match.
	 */
	private boolean isAccountExist() {
		Account[] accountList = getAllAccounts();
		String accName = com.novell.zapp.framework.ConfigManager.getInstance().retrieveString("account_name", null);
		Boolean isAccountExist = false;
		if (accName != null) {
			for (Account account : accountList) {
				if (account.name.equals(accName)) {
					isAccountExist = true;
				}
			}
		}
		return isAccountExist;
	}

	public int getResourceItem(String resName) {
		// To handle specific return type associated with res item
		int resId;
		// Resource id in case of Managed Device
		if (LaunchIntentHelper.getInstance().isFromManagedDevice()) {
			resId = ManagedDeviceUtil.getResourceItem(resName);
		}
		// Resource id in case of Managed Profile
		else if (LaunchIntentHelper.getInstance().isFromManagedProfile()) {
			resId = ManagedProfileUtil.getResourceItem(resName);
		}
		// Resource id in case of Regular Mode
		else {
			switch (resName) {
				case "auth_needed":
					resId = R.string.authorization_needed;
					break;
				case "profile_or_usercreate_failure":
					resId = R.string.profile_aePolicyOrUserCreationFailureMessage;
					break;
				case "app_cannot_be_managed":
					resId = R.string.app_in_basic_mode_not_supported;
					break;
				case "app_cannot_be_managed_title":
					resId = R.string.app_in_basic_mode_not_supported_title;
					break;
				default:
					resId = R.string.error;
			}
		}
		return resId;
	}

	public String getResourceString(String resName) {
		// To handle specific return type associated with res item
		String retString = null;
		// Resource string in case of Managed Device
		if (LaunchIntentHelper.getInstance().isFromManagedDevice()) {
			retString = ManagedDeviceUtil.getResourceString(resName);
		}
		// Resource string in case of Managed Profile
		else if (LaunchIntentHelper.getInstance().isFromManagedProfile()) {
			retString = ManagedProfileUtil.getResourceString(resName);
		}

		// Stays null in regular mode, so callers must handle a null string there.
		return retString;
	}
	/**
	 * Returns Mobile app mode associated with current app instance
	 *
	 * @return App mode
	 */
	public String getMobileAppMode() {
		String appMode = AndroidDeviceConstants.AndroidMode.REGULAR.getMode();

		LaunchIntentHelper helperObj = LaunchIntentHelper.getInstance();

		// Uses the same precedence as the resource lookups: a launch seen as both managed device
		// and managed profile reports the managed device mode.
		if (helperObj.isFromManagedDevice()) {
			appMode = AndroidDeviceConstants.AndroidMode.MANAGED_DEVICE.getMode();
		} else if (helperObj.isFromManagedProfile()) {
			appMode = AndroidDeviceConstants.AndroidMode.MANAGED_PROFILE.getMode();
		}

		return appMode;
	}
	/**
	 * Returns true when this method started a relogin, exit or data clear for the given code, so
	 * callers can treat false as still unhandled. The optional identifiers are only consulted when
	 * the status code matched none of the cases below, and only the first one is read.
	 */
	public static boolean handleDefaultError(StatusCode responseCode, Context context, int... handlingIdentifier) {

		IEnterpriseWipeTask enterpriseTasks = EnterpriseTaskManager.getInstance().getEnterpriseWipeTaskManager();
		boolean reloginExitInitiated = false;

		// In case response code is meant for handling by this method
		switch (responseCode) {

			case UNAUTHORIZED:
				String appRelaunchAction = enterpriseTasks.getActionForAppRelogin(false);
				int reloginMessage = EnterpriseUtil.getInstance().getResourceItem("auth_needed");
				// The relogin needs an Activity; with any other context the code is still reported
				// as handled, even though no relogin starts.
				if(context != null && context instanceof Activity) {
					AppReloginInitiator.getInstance().initiateAppRelogin((Activity)context, appRelaunchAction, reloginMessage);
				}
				reloginExitInitiated = true;
				break;
			case NO_NETWORK:
				if(context != null && context instanceof Activity) {
					LaunchIntentHelper.getInstance().exitAppForNoNetwork((Activity)context);
				}
				reloginExitInitiated = true;
				break;
			case ANDROID_ENTERPRISE_POLICY_NOT_ASSIGNED:
			case APP_CANNOT_BE_MANAGED:
				// Both codes share one path that clears app data and exits, using the action
				// returned by getActionForAppRelogin(true).
				String appClearAction = enterpriseTasks.getActionForAppRelogin(true);
				AppReloginInitiator.getInstance().clearDataAndExitApp(appClearAction, context);
				reloginExitInitiated = true;
				break;
		}

		// In case responseCode is to be dealt with here, but is a service specific error code
		if((!reloginExitInitiated) && (handlingIdentifier.length > 0)) {
			switch(handlingIdentifier[0]) {

				// Identifier 1001 gets the same relogin handling as UNAUTHORIZED; any other
				// identifier leaves the result false.
				case 1001:

					String appReLoginAction = enterpriseTasks.getActionForAppRelogin(false);
					int messageID = EnterpriseUtil.getInstance().getResourceItem("auth_needed");
					if(context instanceof Activity) {
						AppReloginInitiator.getInstance().initiateAppRelogin((Activity) context, appReLoginAction, messageID);
					}
					reloginExitInitiated = true;
					break;
			}
		}

		return reloginExitInitiated;
	}

	/**
	 * Returns true if wipe Google settings has been set through user quick task
	 *
	 * @param qTBean Bean Containing information of user quick task being executed
	 */
	public static boolean isWipeFRPSet(MobileQTBean qTBean) {

		if(qTBean != null) {
			HashMap<String, String> actionParameters = qTBean.getAdditionalData();
			if (actionParameters.containsKey("wipeFRPData")) {
				String value = actionParameters.get("wipeFRPData");
				// The comparison ignores case, so "TRUE" counts as set, while any other value, or
				// a missing key, returns false.
				return value.equalsIgnoreCase(String.valueOf(true));
			}
		}
		return false;
	}
}

/*
 * Holds one lazily created instance that talks to the ZENworks server during Android Enterprise
 * account setup. getAuthToken builds the full server URI through Helper, sends a GET with the
 * caller's headers through RestInvoker, and keeps a successful reply's body in a field.
 * initiateUserAccountCreation hands the account-creation URI to a scan-and-create chain and
 * returns its status. initiateEnterpriseAccountCreation delegates to the enterprise task manager
 * when one exists. Because results live in fields, a call can return a value left by an earlier
 * call.
 */
package com.novell.zapp.enterprise.utils;

import android.content.Context;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.chainExecutor.scanAndUserAccountCreatorChain.ScanAndCreateUserAccountChainDispenser;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseTask;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;

import java.util.Map;

public class AccountCreationUtil {

	private static AccountCreationUtil accountCreationUtil;
	private final String TAG = AccountCreationUtil.class.getSimpleName();
	private Helper helper;
	private RestInvoker restInvoker;
	private String authToken;
	/**
	 * Starts as GENERIC_FAILURE and is only overwritten when the chain finishes without throwing,
	 * so a failed call returns the last stored status.
	 */
	private StatusCode userAccCreationStatusCode = StatusCode.GENERIC_FAILURE;

	private AccountCreationUtil() {
		helper = Helper.getInstance();
		restInvoker = new RestInvoker();
	}

	/**
	 * Sends a GET request to ZENworks server to get the auth token.
	 */
	public String getAuthToken(Map<String, String> header) {

		String serverUri = "/androidenterprise/authtoken";

		try {
			serverUri = getHelper().constructFullServerUri(serverUri, false);

			// Logging
			ZENLogger.debug(TAG, "serverUri: " + serverUri);

			RestResponseHolder restResponseHolder = getRestInvoker().invoke(
					serverUri, "GET", header);
			StatusCode statusCode = restResponseHolder.getStatusCode();
			ZENLogger.debug(TAG, "Response Status is {0}", statusCode);

			if (statusCode == StatusCode.SUCCESS) {
				if (restResponseHolder.getResponseBody() != null) {
					// Only a successful reply with a non-null body replaces the token; otherwise
					// the method returns whatever token an earlier call stored, or null if none
					// did.
					authToken = restResponseHolder.getResponseBody();
					ZENLogger
							.debug(TAG, "Fetched auth token from server.");
				}
			}
		} catch (Exception e) {
			ZENLogger.debug(TAG,
					"Error fetching auth token from server.", e.getMessage());
		}
		return authToken;
	}

	public StatusCode initiateUserAccountCreation() {

		ZENLogger.debug(TAG, "Starting user account creation.");
		try {
			String userCreationURI = getHelper()
					.constructFullServerUri("/androidenterprise/createmanagedgoogleplayaccount", false);

			// The chain reads the creation URI from the third slot of this array.
			String[] params = {"", "", userCreationURI};

			ScanAndCreateUserAccountChainDispenser scanAndCreateUserAccountChainDispenser = new ScanAndCreateUserAccountChainDispenser(params);
			userAccCreationStatusCode = scanAndCreateUserAccountChainDispenser.doWork();
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Failed to create user account.", e.getMessage());
		}
		return userAccCreationStatusCode;
	}

	public void initiateEnterpriseAccountCreation(){

		ZENLogger.debug(TAG, "Starting work account provision chain");
		IEnterpriseTask enterpriseTaskManager = EnterpriseTaskManager.getInstance().getEnterpriseTaskManager();
		if(enterpriseTaskManager != null) {
			Context context = ZENworksApp.getInstance().getContext();
			ProfileCreationStatusAsyncSender profileCreationStatusAsyncSender = null;
			// The status sender passed here is null, and the whole call is skipped when no
			// enterprise task manager is returned.
			enterpriseTaskManager.initiateAccountCreation(context, profileCreationStatusAsyncSender);
		}
	}

	public static AccountCreationUtil getInstance() {
		// Created on the first request and reused for every later call, so the stored token and
		// status are shared by all callers.
		if (accountCreationUtil == null) {
			accountCreationUtil = new AccountCreationUtil();
		}
		return accountCreationUtil;
	}

	public RestInvoker getRestInvoker() {
		return restInvoker;
	}

	private Helper getHelper() {
		return helper;
	}

}

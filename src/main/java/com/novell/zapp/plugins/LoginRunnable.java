/*
 * Runs a login from the page. It normalises the server address and stores it, posts the
 * credentials to the token endpoint, and on success saves the parsed tokens and the user name
 * before answering success. Every other outcome, exceptions included, falls through to a single
 * error reply.
 */
package com.novell.zapp.plugins;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.framework.utility.ZENToken;

import org.apache.cordova.CallbackContext;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs the user in: args [server, user name, password]. The server's tokens are kept and the page
 * gets success, or an error {"status": HTTP status, "error": StatusCode}.
 */
public class LoginRunnable implements Runnable {

	private static final String TAG = "LoginRunnable";

	private final JSONArray args;
	private final CallbackContext callbackContext;

	public LoginRunnable(JSONArray args, CallbackContext callbackContext) {
		this.args = args;
		this.callbackContext = callbackContext;
	}

	@Override
	public void run() {
		RestResponseHolder response = null;
		try {
			// The plain-HTTP prefix is stripped first and the HTTPS prefix added when it is
			// absent. The stored server therefore always begins with the HTTPS prefix.
			String server = args.getString(0).trim().replace(Constants.URL_BASEHTTP, "");
			if (!server.startsWith(Constants.URL_BASEHTTPS)) {
				server = Constants.URL_BASEHTTPS + server;
			}
			// The server is stored before the request is built, because the endpoint URL comes
			// from getBaseServerUri rather than from this local value.
			ConfigManager.getInstance().setString(Constants.SERVERIP, server);
			String userName = args.getString(1);
			JSONObject credentials = new JSONObject();
			credentials.put(Constants.USERNAME, userName);
			credentials.put(Constants.PASSWORD, args.getString(2));
			response = new RestInvoker().invoke(ZENworksApp.getInstance().getBaseServerUri() + Constants.URL_SEPARATOR + Constants.GETTOKEN_ENDPOINT,
					Constants.REQUESTTYPE_POST, null, credentials.toString());
			// Only a SUCCESS status returns early. Any other status falls through to the error
			// reply carrying that response's codes.
			if (response.getStatusCode() == StatusCode.SUCCESS) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				Util.saveZENTokenToPrefs(mapper.readValue(response.getResponseBody(), ZENToken.class));
				ConfigManager.getInstance().setString(Constants.USERNAME, userName);
				callbackContext.success();
				return;
			}
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Login failed", e);
		}
		try {
			JSONObject error = new JSONObject();
			// The response stays null when an exception came before or inside the request call.
			// That gives status 0 and GENERIC_FAILURE.
			error.put("status", response == null ? 0 : response.getHttpStatusCode());
			error.put("error", response == null ? StatusCode.GENERIC_FAILURE : response.getStatusCode());
			callbackContext.error(error);
		} catch (Exception e) {
			// If building the JSON error fails, the page still gets an answer, the number 0.
			callbackContext.error(0);
		}
	}
}

/*
 * Hands every call, whatever its action name, to a LoginRunnable built from the arguments and
 * callback, runs it on Cordova's thread pool and reports acceptance.
 */
package com.novell.zapp.plugins;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class LoginPlugin extends CordovaPlugin {

	private static final String TAG = "LoginPlugin";

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		Runnable loginRunnable = new LoginRunnable(args, callbackContext);
		cordova.getThreadPool().execute(loginRunnable);
		return true;
	}

}

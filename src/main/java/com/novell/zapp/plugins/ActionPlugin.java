/*
 * Forwards every Cordova call on this plugin to an ActionRunnable on Cordova's thread pool and
 * returns at once. The JavaScript side receives the outcome later through the callback context
 * that the runnable answers.
 */
package com.novell.zapp.plugins;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.launch.LaunchIntentHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ActionPlugin extends CordovaPlugin  {

	/** Constant to identify the class */
	private final String TAG = "ActionPlugin";

	private ConfigManager configManager = ConfigManager.getInstance();
	public ActionPlugin(){
	}
	
    public LaunchIntentHelper getLaunchIntentHelper() {
		return LaunchIntentHelper.getInstance();
	}

	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Returning true tells Cordova the action was accepted, even for unknown names. Action
		// names are filtered only in ActionRunnable's switch, whose default case sends no result.
		Runnable actionRunnable = new ActionRunnable(action, args, callbackContext, cordova);
		cordova.getThreadPool().execute(actionRunnable);
		return true;
	}

	
}

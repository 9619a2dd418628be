/*
 * Keeps one long-lived JavaScript callback so native code can push results to the page at any
 * time. The page calls "register", and its callback context is stored in a static field with
 * keepCallback set. The static send methods then deliver codes through it: 1020, 1022 and 1030 as
 * OK results with JSON data, and 1021, 1023, 1025 and 1031, or any code passed to refreshUIPage,
 * as errors. Every send method checks for a stored context first and does nothing when none exists
 * yet.
 */
package com.novell.zapp.plugins;

import android.os.UserManager;

import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.ZENCertificateParameters;
import com.novell.zapp.launch.LaunchIntentHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReversePlugin extends CordovaPlugin {

    private static final String TAG = "ReversePlugin";
    /**
     * Static, so it is shared by all plugin instances and the static send methods; the latest
     * execute call wins.
     */
    private static CallbackContext pluginCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean result = false;
        // Stored before the action check, so any action, including unknown ones that return false,
        // replaces the saved context.
        pluginCallbackContext = callbackContext;
        if (action.equals("register")) {
            PluginResult pluginres = new PluginResult(PluginResult.Status.OK,"plugin registered successfully");
            // keepCallback keeps the JavaScript callback open so it can receive many later
            // results; every send below sets it too.
            pluginres.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginres);
            result = true;
        }
        return result;
    }

    public static void sendUntrustedCertResult(final ZENCertificateParameters certParams) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Jackson serializes the certificate parameters. A failure in serializing or in
            // building the result sends ERROR 1021 instead of OK 1020.
            String certParamsJSON = mapper.writeValueAsString(certParams);
            PluginResult pluginres = new PluginResult(PluginResult.Status.OK, getJSONResponseDataObject(1020, certParamsJSON));
            pluginres.setKeepCallback(true);
            if (pluginCallbackContext != null){
                pluginCallbackContext.sendPluginResult(pluginres);
            }

        } catch (Exception ex){
            ZENLogger.debug(TAG, "Exception in sendUntrustedCertResult:", ex);
            PluginResult pluginres = new PluginResult(PluginResult.Status.ERROR,1021);
            pluginres.setKeepCallback(true);
            if (pluginCallbackContext != null){
                pluginCallbackContext.sendPluginResult(pluginres);
            }
        }
    }

    public static void sendHostNameMismatchResult(final ZENCertificateParameters certParams) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Same pattern as the untrusted-certificate push: OK 1030 with the serialized
            // parameters, or ERROR 1031 if serialization or result building throws.
            String certParamsJSON = mapper.writeValueAsString(certParams);
            PluginResult pluginres = new PluginResult(PluginResult.Status.OK, getJSONResponseDataObject(1030, certParamsJSON));
            pluginres.setKeepCallback(true);
            if (pluginCallbackContext != null){
                pluginCallbackContext.sendPluginResult(pluginres);
            }
        } catch (Exception ex){
            ZENLogger.debug(TAG, "Exception in sendHostNameMismatchResult:", ex);
            PluginResult pluginres = new PluginResult(PluginResult.Status.ERROR,1031);
            pluginres.setKeepCallback(true);
            if (pluginCallbackContext != null){
                pluginCallbackContext.sendPluginResult(pluginres);
            }
        }
    }

    /**
     * True pushes OK 1022 with the raw deviceDetails string and, on a managed device, applies a
     * one-time debugging restriction. False pushes ERROR 1023. Exceptions are only logged.
     */
    public static void sendScepCertStatus(boolean isScepCertInstalledOnDevice) {

        ConfigManager configManager = ConfigManager.getInstance();
        String val = configManager.retrieveString("deviceDetails", null);
        try{
            if(isScepCertInstalledOnDevice){
                ZENLogger.debug(TAG, "Got call for sending cert status");
                ZENLogger.debug(TAG, "Device Details:"+val);
                PluginResult pluginres = new PluginResult(PluginResult.Status.OK, getJSONResponseDataObject(1022, val));
                pluginres.setKeepCallback(true);
                if (pluginCallbackContext != null){
                    pluginCallbackContext.sendPluginResult(pluginres);
                }

                // The flag is set after addUserRestriction, so if that call throws, the flag stays
                // false and the next call tries again.
                if (!configManager.retrieveBoolean("isDefaultUSBDebuggingRestrictionSet", false) && LaunchIntentHelper.getInstance().isFromManagedDevice()){
                    ZENLogger.debug(TAG, "Setting default usb debugging restriction.");
                    EnterpriseUtil.getInstance().addUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES);
                    configManager.setBoolean("isDefaultUSBDebuggingRestrictionSet", true);
                }
            }else{
                PluginResult pluginres = new PluginResult(PluginResult.Status.ERROR,1023);
                pluginres.setKeepCallback(true);
                if (pluginCallbackContext != null){
                    pluginCallbackContext.sendPluginResult(pluginres);
                }
            }
        }catch (Exception ex){
            ZENLogger.debug(TAG, "Exception in sendScepCertStatus:", ex);
        }
    }

    /**
     * Pushes ERROR 1025; nothing is sent if no page has registered yet.
     */
    public static void sendEnrollmentFailed() {

        PluginResult pluginres = new PluginResult(PluginResult.Status.ERROR,1025);
        pluginres.setKeepCallback(true);
        if (pluginCallbackContext != null){
            pluginCallbackContext.sendPluginResult(pluginres);
        }
    }

    /**
     * Produces {"status": code, "dataParams": text}. dataParams stays a string even when it holds
     * JSON, so the page must parse it again. org.json's put drops the key for a null value, so a
     * null deviceDetails gives an object with only status.
     */
    private static JSONObject getJSONResponseDataObject(int httpStatusCode, String dataParams){
        JSONObject errorObject = new JSONObject();
        try{
            errorObject.put("status", httpStatusCode);
            errorObject.put("dataParams", dataParams);
        }catch(JSONException e){
            ZENLogger.debug(TAG, "Exception occurred while preparing the error object = ", e);
        }
        return errorObject;
    }

    /**
     * Sends an error result with the given code to the UI.
     */
    public static void refreshUIPage(int errorCode) {
        PluginResult pluginres = new PluginResult(PluginResult.Status.ERROR,
                errorCode);
        pluginres.setKeepCallback(true);
        if (pluginCallbackContext != null) {
            pluginCallbackContext.sendPluginResult(pluginres);
        }
    }
}

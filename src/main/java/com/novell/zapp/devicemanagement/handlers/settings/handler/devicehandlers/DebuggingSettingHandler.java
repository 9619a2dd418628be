/*
 * Maps the DCP allow-debugging policy onto Android's user restriction against debugging features,
 * in managed profile and managed device modes. It only supplies the restriction key, the negation
 * flag and the DCP name to the UserPolicySettingsHandler base.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables debugging features
 */
@PolicyHandlers(@PolicyHandler(name = "allowDebugging",
                               supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class DebuggingSettingHandler extends UserPolicySettingsHandler {
    // Instance field initialised before the constructor body runs, so the tag is set when the
    // constructor logs.
    protected String TAG = DebuggingSettingHandler.class.getSimpleName();

    public DebuggingSettingHandler() {
        ZENLogger.debug(TAG, " registered");
    }
    
    @Override
    protected String getUserRestriction()
    {
        // A disallow restriction, in force when the DCP value is false.
        return UserManager.DISALLOW_DEBUGGING_FEATURES;
    }
    
    @Override
    protected boolean doNegate()
    {
        // True because the DCP value means allowed while the Android restriction means disallowed.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOWDEBUGGING.toString();
    }
}

/*
 * Maps the DCP allow-printing policy onto Android's user restriction against printing, in managed
 * profile and managed device modes. The handler's version is given as the raw number 28, the API
 * level of Android P. It only supplies the restriction key, the negation flag and the DCP name to
 * the UserPolicySettingsHandler base.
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
 * Handler that Disable printing from the device.
 */
@PolicyHandlers(@PolicyHandler(name = "allowPrinting",
                               supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE},
                               version=28))
public class PrintSettingsHandler extends UserPolicySettingsHandler
{
    // Instance field initialised before the constructor body runs, so the tag is set when the
    // constructor logs.
    protected String TAG = PrintSettingsHandler.class.getSimpleName();

    
    public PrintSettingsHandler(){
        ZENLogger.debug(TAG, " registered");
    }
    
    @Override
    protected String getUserRestriction()
    {
        // A disallow restriction, in force when the DCP value is false.
        return UserManager.DISALLOW_PRINTING;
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
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_PRINTING.toString();
    }
}

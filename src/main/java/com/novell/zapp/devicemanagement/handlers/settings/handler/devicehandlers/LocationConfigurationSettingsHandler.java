/*
 * Maps the DCP allow-location-configuration policy onto Android's user restriction against
 * changing location settings. It applies in managed profile and managed device modes, with the
 * handler declared for Android P and later. It only supplies the restriction key, the negation
 * flag and the DCP name to the UserPolicySettingsHandler base.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;
import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that allows or disallows user to enable/disable location configurations
 *
 * To enable or disable this restriction use the boolean type setting. (TRUE to enable FALSE to disable)
 *
 * Version >= P
 */
@PolicyHandlers(@PolicyHandler(name = "allowLocationConfiguration",
                               supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE},
                               version=Build.VERSION_CODES.P))
public class LocationConfigurationSettingsHandler extends UserPolicySettingsHandler
{
    // Instance field initialised before the constructor body runs, so the tag is set when the
    // constructor logs.
    protected String TAG = LocationConfigurationSettingsHandler.class.getSimpleName();
    
    public LocationConfigurationSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction()
    {
        // A disallow restriction, in force when the DCP value is false.
        return UserManager.DISALLOW_CONFIG_LOCATION;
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
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_DEVICE_LOCATION_CONFIGURATION.toString();
    }
}

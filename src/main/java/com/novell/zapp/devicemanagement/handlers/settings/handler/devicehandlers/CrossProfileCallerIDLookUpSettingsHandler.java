/*
 * Maps the DCP cross-profile caller ID lookup policy onto the device policy manager's
 * caller-ID-disabled flag for managed profiles, from Android N on. applyRestriction writes the
 * inverse of the requested value, and removeRestriction writes the stored default.
 * getAppliedSetting reads the flag back in Android's disabled sense. No constructor or log tag is
 * declared here, so the inherited TAG and devicePolicyManagerUtil are used.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables the cross-profile caller ID lookup for managed profile users.
 */
@PolicyHandlers(@PolicyHandler(name = "allowCrossProfileCallerIDLookup",
                               supportedModes = Constants.Modes.MANAGED_PROFILE,
                               version = Build.VERSION_CODES.N))
public class CrossProfileCallerIDLookUpSettingsHandler extends DevicePolicySettingsHandler
{
    /**
     * Value written on removal. False means lookup is not disabled, and nothing in this class
     * reassigns it.
     */
    private boolean crossProfileCallerIDLookUpSetting = false;
    
    
    @Override
    protected void removeRestriction()
    {
        ZENLogger.debug(TAG, "Resetting cross-profile caller ID lookup to Default: " + crossProfileCallerIDLookUpSetting);
        devicePolicyManagerUtil.setCrossProfileCallerIdDisabled(crossProfileCallerIDLookUpSetting);
    }
    
    @Override
    protected void applyRestriction(Object requestedValue)
    {
       // Non-"true" input, null included, parses to false, which disables lookup. "false" writes
       // disabled true, and "true" writes disabled false.
       boolean crossProfileCallerIDSetting = Boolean.parseBoolean(String.valueOf(requestedValue));
        ZENLogger.debug(TAG, "Applying cross-profile caller ID settings to: " + !crossProfileCallerIDSetting);
        devicePolicyManagerUtil.setCrossProfileCallerIdDisabled(!crossProfileCallerIDSetting);
    }
    
    @Override
    protected boolean isRestrictionBoolean()
    {
        return true;
    }
    
    @Override
    protected boolean doNegate()
    {
        // True to match the inversion done in applyRestriction.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_CROSS_PROFILE_CALLER_ID_LOOKUP.toString();
    }
    
    @Override
    protected Object getAppliedSetting()
    {
        // Reports the disabled flag, so true here corresponds to a DCP value of false.
        return devicePolicyManagerUtil.getCrossProfileCallerIdDisabled();
    }
}

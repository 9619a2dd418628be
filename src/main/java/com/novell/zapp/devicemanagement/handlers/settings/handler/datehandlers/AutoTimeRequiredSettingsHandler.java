/*
 * Maps the DCP auto-time-required policy onto the device policy manager's auto-time-required flag,
 * which keeps the device on automatic time while it is set. applyRestriction writes the inverse of
 * the requested value, removeRestriction clears the flag, and getAppliedSetting reads it back. The
 * value read back is in Android's sense, not the DCP's.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.datehandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables the requirement for automatic time detection
 */
@PolicyHandlers(@PolicyHandler(name = "setAutoTimeRequired",
                               supportedModes = Constants.Modes.MANAGED_DEVICE))
public class AutoTimeRequiredSettingsHandler extends DevicePolicySettingsHandler
{
    /**
     * Instance field initialised before the constructor body runs, so the tag is already set when
     * the constructor logs.
     */
    private String TAG = AutoTimeRequiredSettingsHandler.class.getSimpleName();
    
    
    public AutoTimeRequiredSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }
    
    @Override
    protected void removeRestriction()
    {
        ZENLogger.debug(TAG, "Removing auto time required setting");
        // Writes false whatever was applied before, so the user can switch automatic time off
        // again.
        devicePolicyManagerUtil.setAutoTimeRequired(false);
    }
    
    @Override
    protected void applyRestriction(Object requestedValue)
    {
        // String.valueOf lets a Boolean or a String through alike. Anything other than a
        // case-insensitive "true", including null (which becomes "null"), parses to false, so the
        // flag is then set to true.
        boolean requestedSetting = Boolean.parseBoolean(String.valueOf(requestedValue));
        ZENLogger.debug(TAG, "Applying auto time required setting to: " + !requestedSetting);
        devicePolicyManagerUtil.setAutoTimeRequired(!requestedSetting); // the DCP value is inverted relative to the android setting, so negate it
    }
    
    @Override
    protected boolean isRestrictionBoolean()
    {
        return true;
    }
    
    @Override
    protected boolean doNegate() {
        // True to match the inversion done in applyRestriction; change both together or neither.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDateSettingsConstants.DCP_SET_AUTO_TIME_REQUIRED.toString();
    }
    
    @Override
    protected Object getAppliedSetting()
    {
        // Returns the Android flag: after a DCP value of false was applied, this reads true.
        return devicePolicyManagerUtil.getAutoTimeRequired();
    }
}

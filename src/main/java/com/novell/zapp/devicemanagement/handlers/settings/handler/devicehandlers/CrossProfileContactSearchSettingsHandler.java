/*
 * Maps the DCP cross-profile contact search policy onto the device policy manager's
 * contact-search-disabled flag for managed profiles, from Android N on. The constructor stores the
 * DevicePolicyManagerUtil singleton in a private field, which the apply, remove and read methods
 * use. applyRestriction records the requested value and writes its inverse, removeRestriction
 * clears the flag, and getAppliedSetting reads it back in Android's disabled sense.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables the cross-profile contact search for the managed profile.
 */
@PolicyHandlers(@PolicyHandler(name = "allowCrossProfileContactSearch",
                               supportedModes = Constants.Modes.MANAGED_PROFILE,
                               version = Build.VERSION_CODES.N))
public class CrossProfileContactSearchSettingsHandler extends DevicePolicySettingsHandler
{
    /**
     * Private reference that hides the inherited field of the same name within this class; it
     * stays null until the constructor assigns it.
     */
    private DevicePolicyManagerUtil devicePolicyManagerUtil;
    /**
     * The last requested allow value; removing the policy resets the search to not disabled.
     */
    private boolean crossProfileContactSearchSetting = true;
    protected String TAG = CrossProfileContactSearchSettingsHandler.class.getSimpleName();

    /**
     * Must complete before any apply, remove or read call, since those dereference the private
     * field.
     */
    public CrossProfileContactSearchSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
        devicePolicyManagerUtil = DevicePolicyManagerUtil.getInstance();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void removeRestriction()
    {
        ZENLogger.debug(TAG, "Resetting cross-profile contact search settings to Default: " + true);
        // Writes a literal false rather than the stored field, so removal leaves contact search
        // enabled whatever was last applied.
        devicePolicyManagerUtil.setCrossProfileContactsSearchDisabled(false);
    }
    
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void applyRestriction(Object requestedValue)
    {
        // The parsed value is kept in the field. "true" stores true and writes disabled false;
        // anything else, null included, stores false and writes disabled true.
        crossProfileContactSearchSetting = Boolean.parseBoolean(String.valueOf(requestedValue));
        ZENLogger.debug(TAG, "Applying cross-profile contact search settings to: " + !crossProfileContactSearchSetting);
        devicePolicyManagerUtil.setCrossProfileContactsSearchDisabled(!crossProfileContactSearchSetting);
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
    protected String getSettingName(){
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_CROSS_PROFILE_CONTACT_SEARCH.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected Object getAppliedSetting() {
        // Reports the disabled flag, so true here corresponds to a DCP value of false.
        return devicePolicyManagerUtil.getCrossProfileContactsSearchDisabled();
    }

}

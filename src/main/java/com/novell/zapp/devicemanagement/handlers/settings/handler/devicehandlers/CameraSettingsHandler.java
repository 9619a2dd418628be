/*
 * Maps the DCP allow-camera policy onto the device policy manager's camera-disabled flag in basic,
 * managed profile and managed device modes. applyRestriction writes the inverse of the requested
 * value, removeRestriction re-enables the camera, and getAppliedSetting reads the flag back in
 * Android's disabled sense.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that Disables cameras
 *
 * To enable or disable this setting use the boolean type setting. (TRUE to enable FALSE to disable)
 *
 */
@PolicyHandlers(@PolicyHandler(name = "allowCamera",
        supportedModes = {Constants.Modes.BASIC, Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class CameraSettingsHandler extends DevicePolicySettingsHandler
{
    // Hard-coded string equal to the class's simple name.
    protected String TAG = "CameraSettingsHandler";

    public CameraSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }
    @Override
    protected void removeRestriction() {
        ZENLogger.debug(TAG, "Enabling the camera State!!!");
        // Fetches DevicePolicyManagerUtil.getInstance() here, while getAppliedSetting uses the
        // inherited field instead.
        DevicePolicyManagerUtil.getInstance().setCameraDisabled(false);

    }

    @Override
    protected void applyRestriction(Object requestedValue) {
        // Anything other than a case-insensitive "true", null included, counts as not allowed.
        // "TRUE" leaves the camera enabled, while "no" or null disables it.
        boolean requestedSetting = Boolean.parseBoolean(String.valueOf(requestedValue));
        ZENLogger.debug(TAG, "Applying camera State to: " + !requestedSetting);
        DevicePolicyManagerUtil.getInstance().setCameraDisabled(!requestedSetting); // DCP value means "allowed", android value means "disabled", so negate it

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
    protected String getSettingName() {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOWCAMERA.toString();
    }
    @Override
    protected Object getAppliedSetting(){
        // Reports whether the camera is disabled, so true here corresponds to a DCP value of
        // false.
        return devicePolicyManagerUtil.getCameraDisabled();
    }

}

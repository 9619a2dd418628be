/*
 * Maps the allowConfigScreenBrightness policy onto an Android user restriction by handing
 * UserPolicySettingsHandler the restriction key, a negate flag and a setting name from
 * AndroidDisplaySettingsConstants. The annotation limits it to managed-device mode and API level
 * 28.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.displayhandlers;

import android.os.Build;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(
        @PolicyHandler(
                name = "allowConfigScreenBrightness",
                supportedModes = Constants.Modes.MANAGED_DEVICE,
                version = Build.VERSION_CODES.P
        )
)
public class ConfigBrightnessSettingsHandler extends UserPolicySettingsHandler {
    protected String TAG = ConfigBrightnessSettingsHandler.class.getSimpleName();
    public ConfigBrightnessSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_CONFIG_BRIGHTNESS, an API 28 key, matching
        // Build.VERSION_CODES.P in the annotation.
        return "no_config_brightness";
    }

    @Override
    protected boolean doNegate() {
        // True, as in the other display handlers.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDisplaySettingsConstants.DCP_ALLOW_CONFIGURE_SCREEN_BRIGHTNESS.toString();
    }

}

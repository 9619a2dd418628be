/*
 * Maps the allowConfigAmbientDisplay policy onto an Android user restriction by handing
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
                name = "allowConfigAmbientDisplay",
                supportedModes = Constants.Modes.MANAGED_DEVICE,
                version = Build.VERSION_CODES.P
        )
)
public class AmbientDisplaySettingsHandler extends UserPolicySettingsHandler {

    /**
     * Instance field, so it is assigned before the constructor body logs with it.
     */
    protected String TAG = AmbientDisplaySettingsHandler.class.getSimpleName();

    public AmbientDisplaySettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_AMBIENT_DISPLAY, which Android added in API 28,
        // matching the annotation's version.
        return "no_ambient_display";
    }

    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDisplaySettingsConstants.DCP_ALLOW_CONFIGURE_AMBIENT_DISPLAY.toString();
    }

}

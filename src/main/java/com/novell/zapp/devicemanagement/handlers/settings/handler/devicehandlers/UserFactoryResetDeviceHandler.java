/*
 * Maps the allowUserFactoryResetDevice policy, in managed-device mode, onto an Android user
 * restriction by handing UserPolicySettingsHandler the restriction key, a negate flag and the
 * setting name from MobileConstants.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(
        @PolicyHandler(
                name = "allowUserFactoryResetDevice",
                supportedModes = Constants.Modes.MANAGED_DEVICE
        )
)
public class UserFactoryResetDeviceHandler extends UserPolicySettingsHandler {

    /**
     * Non-static instance field, assigned before the constructor body logs with it.
     */
    protected String TAG = UserFactoryResetDeviceHandler.class.getSimpleName();

    public UserFactoryResetDeviceHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_FACTORY_RESET.
        return "no_factory_reset";
    }

    @Override
    protected boolean doNegate() {
        // True, like every other UserPolicySettingsHandler subclass in this package.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_USER_FACTORY_RESET_DEVICE.toString();
    }
}

/*
 * Maps the allowWiFiConfiguration policy, in managed-device mode, onto an Android user restriction
 * by handing UserPolicySettingsHandler the restriction key, a negate flag and a setting name.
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
                name = "allowWiFiConfiguration",
                supportedModes = Constants.Modes.MANAGED_DEVICE
        )
)
public class WiFiConfigurationSettingsHandler extends UserPolicySettingsHandler {
    protected static final String TAG = WiFiConfigurationSettingsHandler.class.getSimpleName();
    public WiFiConfigurationSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_CONFIG_WIFI.
        return "no_config_wifi";
    }

    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        // Like WiFiLockDownSettingsHandler, and unlike the other handlers in this package, the
        // name is taken from AndroidCellularNetworkSettingsConstants rather than
        // AndroidDeviceSettingsConstants.
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_WIFI_CONFIGURATION.toString();
    }
}

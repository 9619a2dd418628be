/*
 * Maps the allowWiFiLockdown policy onto a global setting through GlobalPolicySettingHandler. It
 * supplies the setting key, a boolean type flag, a default of true, a negate flag of false and the
 * setting name. The annotation limits it to managed-device mode and API level 23
 * (Build.VERSION_CODES.M), the same level the setting key is marked as requiring.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.GlobalPolicySettingHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(
        @PolicyHandler(
                name = "allowWiFiLockdown",
                supportedModes = Constants.Modes.MANAGED_DEVICE,
                version = Build.VERSION_CODES.M
        )
)
public class WiFiLockDownSettingsHandler extends GlobalPolicySettingHandler {

    protected static final String TAG = WiFiLockDownSettingsHandler.class.getSimpleName();
    public WiFiLockDownSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected Object getDefaultValue() {
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected String getSetting() {
        // Same text as Settings.Global.WIFI_DEVICE_OWNER_CONFIGS_LOCKDOWN; the @RequiresApi above
        // only informs lint checks.
        return "wifi_device_owner_configs_lockdown";
    }

    @Override
    protected boolean isBoolean() {
        return true;
    }

    @Override
    protected boolean doNegate() {
        return false;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_WIFI_LOCKDOWN.toString();
    }

}

/*
 * Maps the allowUSBStorage policy, in managed-device mode, onto a global setting through
 * GlobalPolicySettingHandler rather than onto a user restriction. It supplies the setting key, a
 * boolean type flag, a default value of true, a negate flag of false and the setting name from
 * MobileConstants.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.GlobalPolicySettingHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(
        @PolicyHandler(
                name = "allowUSBStorage",
                supportedModes = Constants.Modes.MANAGED_DEVICE
        )
)
public class USBStorageSettingsHandler extends GlobalPolicySettingHandler {
    protected static final String TAG = USBFileTransferSettingsHandler.class.getSimpleName();

    public USBStorageSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected Object getDefaultValue() {
        return true;
    }

    @Override
    protected String getSetting() {
        // Same text as Settings.Global.USB_MASS_STORAGE_ENABLED.
        return "usb_mass_storage_enabled";
    }

    @Override
    protected boolean isBoolean() {
        return true;
    }

    @Override
    protected boolean doNegate() {
        // False here, unlike the user-restriction handlers in this package, which all return true.
        return false;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_USB_STORAGE.toString();
    }

}

/*
 * Maps the allowUSBFileTransfer policy, in managed-device mode, onto an Android user restriction
 * by returning three values to UserPolicySettingsHandler: the restriction key, a negate flag of
 * true and the setting name from MobileConstants.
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
                name = "allowUSBFileTransfer",
                supportedModes = Constants.Modes.MANAGED_DEVICE
        )
)
public class USBFileTransferSettingsHandler extends UserPolicySettingsHandler {
    /**
     * Static, so one tag is shared by every instance and is ready before the constructor logs.
     */
    protected static final String TAG = USBFileTransferSettingsHandler.class.getSimpleName();

    public USBFileTransferSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_USB_FILE_TRANSFER.
        return "no_usb_file_transfer";
    }

    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_USB_FILE_TRANSFER.toString();
    }
}

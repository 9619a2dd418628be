/*
 * Connects the allowSMS policy to Android's SMS user restriction on managed devices. It provides
 * the key, the setting name and the negation flag to the extended user-restriction handler.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.cellularnetworkhandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Registered under allowSMS, and managed-device mode is its only supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowSMS", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class SMSSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name, set before the constructor logs.
    private  String TAG = SMSSettingsHandler.class.getSimpleName();

    public SMSSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_SMS;
    }

    @Override
    protected boolean doNegate() {
        // True: allowSMS true means DISALLOW_SMS off, and false means it is on.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_SMS.toString();
    }

}

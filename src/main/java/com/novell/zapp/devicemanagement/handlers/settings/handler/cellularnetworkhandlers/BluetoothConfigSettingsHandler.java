/*
 * Ties the allowConfigBluetooth policy to Android's restriction on changing Bluetooth
 * configuration, on managed devices. The extended user-restriction handler gets the key, the
 * setting name and the negation flag from it.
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
 * Registered under the policy name allowConfigBluetooth, with managed-device mode as its one
 * supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowConfigBluetooth", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class BluetoothConfigSettingsHandler extends UserPolicySettingsHandler {
    // Log tag equal to the simple class name. It is set by the field initializer before the
    // constructor logs.
    private  String TAG = BluetoothConfigSettingsHandler.class.getSimpleName();

    public BluetoothConfigSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_CONFIG_BLUETOOTH;
    }

    @Override
    protected boolean doNegate() {
        // True, since the policy is an allow flag and the key is a disallow restriction with the
        // opposite meaning.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_CONFIG_BLUETOOTH.toString();
    }
}

/*
 * Couples the allowConfigTethering policy to Android's restriction on configuring tethering, on
 * managed devices. It supplies the key, the setting name and the negation flag to the extended
 * user-restriction handler.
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
 * Registered under allowConfigTethering, with managed-device mode as the single supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowConfigTethering", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class TetheringConfigSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name. It is initialized before the constructor body writes the
    // registration message.
    private  String TAG = TetheringConfigSettingsHandler.class.getSimpleName();

    public TetheringConfigSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_CONFIG_TETHERING;
    }

    @Override
    protected boolean doNegate() {
        // True because the policy is phrased as an allow and the key as a disallow, so a true
        // policy value maps to the restriction being cleared.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_CONFIG_TETHERING.toString();
    }

}

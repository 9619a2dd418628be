/*
 * Binds the allowNetworkReset policy to Android's network-reset user restriction on managed
 * devices. Its registration carries a minimum version, because that restriction key was added in
 * API 23, and the extended handler receives the key, the setting name and the negation flag.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.cellularnetworkhandlers;

import android.os.Build;
import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * The version field is M, which is API 23 and the level where DISALLOW_NETWORK_RESET first
 * appears, so registration is tied to that level.
 */
@PolicyHandlers(@PolicyHandler(name = "allowNetworkReset", supportedModes = {Constants.Modes.MANAGED_DEVICE}, version = Build.VERSION_CODES.M))
public class NetworkResetSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name, set before the constructor logs.
    private String TAG = NetworkResetSettingsHandler.class.getSimpleName();

    public NetworkResetSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_NETWORK_RESET;
    }

    @Override
    protected boolean doNegate() {
        // True: permitting a network reset means the disallow restriction is off, and blocking it
        // means the restriction is on.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_NETWORK_RESET.toString();
    }

}

/*
 * Links the allowConfigCellBroadcasts policy to Android's restriction on configuring cell
 * broadcasts, for managed devices. It supplies the key, the setting name and the negation flag to
 * the extended user-restriction handler.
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
 * Registered under allowConfigCellBroadcasts, with managed-device mode as the single supported
 * mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowConfigCellBroadcasts", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class ConfigCellBroadcastSetting extends UserPolicySettingsHandler {

    // Log tag from the simple class name. It is assigned before the constructor body logs
    // registration.
    private  String TAG = ConfigCellBroadcastSetting.class.getSimpleName();

    public ConfigCellBroadcastSetting() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_CONFIG_CELL_BROADCASTS;
    }

    @Override
    protected boolean doNegate() {
        // True: a policy value of true (allowed) corresponds to the disallow restriction being
        // off, and false to it being on.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_CONFIG_CELL_BROADCASTS.toString();
    }

}

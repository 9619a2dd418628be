/*
 * Connects the allowOutgoingCalls policy to Android's outgoing-calls user restriction on managed
 * devices. The extended user-restriction handler receives the key, the setting name and the
 * negation flag.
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
 * Registered under allowOutgoingCalls, with managed-device mode as its one supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowOutgoingCalls", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class OutgoingCallsSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name. The field initializer runs before the constructor body's
    // log call.
    private  String TAG = OutgoingCallsSettingsHandler.class.getSimpleName();

    public OutgoingCallsSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_OUTGOING_CALLS;
    }

    @Override
    protected boolean doNegate() {
        // True since allowing calls corresponds to the disallow restriction being off, so the two
        // values are opposite.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_OUTGOING_CALLS.toString();
    }

}

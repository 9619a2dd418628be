/*
 * Links the allowConfigDataRoaming policy to Android's data-roaming user restriction on managed
 * devices. It differs from its siblings by registering with a minimum platform version, because
 * that restriction key exists only from API 24.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.cellularnetworkhandlers;

import android.os.Build;
import android.os.UserManager;
import android.support.annotation.RequiresApi;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Besides the policy name and managed-device mode, it sets version to N, which is API 24 and the
 * level that introduced DISALLOW_DATA_ROAMING.
 */
@PolicyHandlers(@PolicyHandler(name = "allowConfigDataRoaming", supportedModes = {Constants.Modes.MANAGED_DEVICE}, version = Build.VERSION_CODES.N))
public class DataRoamingConfigSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name, set before the constructor logs.
    private String TAG = DataRoamingConfigSettingsHandler.class.getSimpleName();

    public DataRoamingConfigSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    @RequiresApi(api = 24)
    protected String getUserRestriction() {
        return UserManager.DISALLOW_DATA_ROAMING;
    }

    @Override
    protected boolean doNegate() {
        // True because allowing data roaming means the disallow restriction is cleared.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidCellularNetworkSettingsConstants.DCP_ALLOW_DATA_ROAMING.toString();
    }

}

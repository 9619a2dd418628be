/*
 * Maps the server's allowVerifyApps setting onto Android's ENSURE_VERIFY_APPS user restriction in
 * both managed modes. Unlike its sibling handlers it overrides applyRestriction and
 * clearRestriction, so it calls UserManagerUtil directly to add or clear the restriction. The base
 * UserPolicySettingsHandler still supplies the shared settingToApply field and decides when each
 * method runs.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.apphandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Setting.UserManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(@PolicyHandler(
        name = "allowVerifyApps",
        supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class VerifyAppEnforcementHandler extends UserPolicySettingsHandler {

    private String TAG = VerifyAppEnforcementHandler.class.getSimpleName();

    public VerifyAppEnforcementHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.ENSURE_VERIFY_APPS;
    }

    @Override
    protected boolean doNegate() {
        return false;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAppSettingsConstants.DCP_ALLOW_VERIFY_APPS.toString();
    }

    @Override
    protected void applyRestriction(Object settingValue) {
        settingToApply = Boolean.parseBoolean(String.valueOf(settingValue));
        if (settingToApply) {
            ZENLogger.debug(TAG, "Adding user restriction for: " + getUserRestriction());
            UserManagerUtil.getInstance().addUserRestriction(getUserRestriction());
        } else {
            ZENLogger.debug(TAG, "Clearing user restriction for: " + getUserRestriction());
            UserManagerUtil.getInstance().clearUserRestriction(getUserRestriction());
        }
    }

    @Override
    protected void clearRestriction() {
        ZENLogger.debug(TAG, "Adding user restriction for: " + getUserRestriction());
        UserManagerUtil.getInstance().addUserRestriction(getUserRestriction());
    }


}

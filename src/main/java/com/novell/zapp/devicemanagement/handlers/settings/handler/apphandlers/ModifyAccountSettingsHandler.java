/*
 * Maps the server's allowModifyAccounts setting onto Android's DISALLOW_MODIFY_ACCOUNTS user
 * restriction, in both managed-profile and managed-device modes. UserPolicySettingsHandler does
 * the enforcing; this subclass supplies only the restriction key, the negation flag and the
 * setting name.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.apphandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers.DebuggingSettingHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(@PolicyHandler(
        name = "allowModifyAccounts",
        supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class ModifyAccountSettingsHandler extends UserPolicySettingsHandler {

    protected String TAG = DebuggingSettingHandler.class.getSimpleName();

    public ModifyAccountSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Android's account-modification restriction, which blocks adding and removing accounts
        // while it is set.
        return UserManager.DISALLOW_MODIFY_ACCOUNTS;
    }

    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAppSettingsConstants.DCP_ALLOW_MODIFY_ACCOUNTS.toString();
    }
}

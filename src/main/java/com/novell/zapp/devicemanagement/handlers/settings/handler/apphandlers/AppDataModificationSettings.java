/*
 * Maps the server's allowAppDataModification setting onto Android's DISALLOW_APPS_CONTROL user
 * restriction, for fully managed devices only. UserPolicySettingsHandler does the enforcing; this
 * subclass supplies only the restriction key, the negation flag and the setting name.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.apphandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(@PolicyHandler(name = "allowAppDataModification", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class AppDataModificationSettings extends UserPolicySettingsHandler {

    private String TAG = UninstallAppsSettings.class.getSimpleName();

    // The constructor only logs registration.
    public AppDataModificationSettings() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_APPS_CONTROL;
    }

    // True, because the setting allows what the restriction disallows; UserPolicySettingsHandler
    // decides how the flag is used.
    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAppSettingsConstants.DCP_ALLOW_APP_DATA_MODIFICATION.toString();
    }
}

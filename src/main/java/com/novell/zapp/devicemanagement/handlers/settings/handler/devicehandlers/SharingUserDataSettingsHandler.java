/*
 * Maps the allowSharingUserData policy onto an Android user restriction by returning three values
 * to UserPolicySettingsHandler: the restriction key, a negate flag and the setting name from
 * MobileConstants. The annotation limits it to managed-profile mode and API level 28
 * (Build.VERSION_CODES.P).
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(
        @PolicyHandler(
                name = "allowSharingUserData",
                supportedModes = Constants.Modes.MANAGED_PROFILE,
                version = Build.VERSION_CODES.P
        )
)
public class SharingUserDataSettingsHandler extends UserPolicySettingsHandler {

    /**
     * Instance field, so it is assigned before the constructor body logs with it.
     */
    protected String TAG = SharingUserDataSettingsHandler.class.getSimpleName();

    public SharingUserDataSettingsHandler()
    {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        // Same text as UserManager.DISALLOW_SHARE_INTO_MANAGED_PROFILE, a key Android added in API
        // 28, matching the annotation's version.
        return "no_sharing_into_profile";
    }

    @Override
    protected boolean doNegate() {
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_SHARING_USER_DATA.toString();
    }
}

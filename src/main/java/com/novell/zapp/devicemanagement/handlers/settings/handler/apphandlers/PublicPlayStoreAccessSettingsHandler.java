/*
 * Applies the server's allowPublicPlayStoreAccess setting through DevicePolicyManagerUtil rather
 * than through a user restriction, in both managed modes. DevicePolicySettingsHandler drives
 * enforcement: it hands the received value to applyRestriction, can call removeRestriction to
 * reopen access, and reads getAppliedSetting to learn the live state.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.apphandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(@PolicyHandler(
        name = "allowPublicPlayStoreAccess",
        supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class PublicPlayStoreAccessSettingsHandler extends DevicePolicySettingsHandler {

    protected String TAG = PublicPlayStoreAccessSettingsHandler.class.getSimpleName();
    // Last value parsed in applyRestriction; false until a setting arrives.
    protected boolean settingReceived;
    private DevicePolicyManagerUtil devicePolicyManagerUtil;

    public PublicPlayStoreAccessSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
        devicePolicyManagerUtil = DevicePolicyManagerUtil.getInstance();
    }

    @Override
    protected void removeRestriction() {
        devicePolicyManagerUtil.allowPublicPlayStoreAccess(true);
    }

    @Override
    protected void applyRestriction(Object settingValue) {
        settingReceived = Boolean.parseBoolean(String.valueOf(settingValue));
        ZENLogger.debug(TAG, "Public play store access: " + settingReceived);
        devicePolicyManagerUtil.allowPublicPlayStoreAccess(settingReceived);
    }

    @Override
    protected boolean isRestrictionBoolean() {
        return true;
    }

    @Override
    protected boolean doNegate() {
        return false;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAppSettingsConstants.DCP_ALLOW_PUBLIC_PLAY_STORE_ACCESS.toString();
    }


    @Override
    protected Object getAppliedSetting() {
        return devicePolicyManagerUtil.isPublicPlayStoreAccessAllowed();
    }
}

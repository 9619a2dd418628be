/*
 * Mutes or unmutes the master volume for the setMasterVolumeMuted policy on managed devices. It
 * calls devicePolicyManagerUtil directly rather than naming a user restriction key.
 * applyRestriction sets the requested state, removeRestriction always unmutes, and
 * getAppliedSetting reads the live mute state back.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.audiohandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.DevicePolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

@PolicyHandlers(@PolicyHandler(name = "setMasterVolumeMuted", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class MuteDeviceSettingsHandler extends DevicePolicySettingsHandler {
    private String TAG = MuteDeviceSettingsHandler.class.getSimpleName();

    public MuteDeviceSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected void removeRestriction() {
        ZENLogger.debug(TAG, "UnMuting master volume  !!!");
        // Removing the policy always leaves the device unmuted, whatever state it had before the
        // policy was applied.
        devicePolicyManagerUtil.setMasterVolumeMuted(false);
    }

    @Override
    protected void applyRestriction(Object requestedValue) {
        // The value passes through String.valueOf before it is parsed, so Boolean.TRUE or "TRUE"
        // yields true. A null becomes "null" and yields false, as do "yes" and "1", and false
        // unmutes.
        boolean setting = Boolean.parseBoolean(String.valueOf(requestedValue));
        ZENLogger.debug(TAG, "Muting master volume to : " + setting);
        devicePolicyManagerUtil.setMasterVolumeMuted(setting);
    }

    @Override
    protected boolean isRestrictionBoolean() {
        return true;
    }

    @Override
    protected boolean doNegate() {
        // False because the policy value and the mute state share one sense: true means muted.
        return false;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAudioSettingsConstants.DCP_SET_MASTER_VOLUME_MUTED.toString();
    }

    @Override
    protected Object getAppliedSetting() {
        // Returns the current mute state as a Boolean, which can be compared with the requested
        // value.
        return devicePolicyManagerUtil.isMasterVolumeMuted();
    }

}

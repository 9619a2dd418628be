/*
 * Maps the allowAdjustVolume policy onto Android's user restriction against adjusting the volume,
 * on managed devices. It supplies the restriction key, the setting name and a negation flag to the
 * shared user-restriction handler it extends, which does the applying.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.audiohandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Registers the handler under the policy name allowAdjustVolume, with managed-device mode as the
 * only supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowAdjustVolume", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class ModifyVolumeSettingsHandler extends UserPolicySettingsHandler {
    // The log tag is the simple class name, and field initializers run before the constructor
    // body, so it is already set when the registration message is logged.
    private  String TAG = ModifyVolumeSettingsHandler.class.getSimpleName();

    public ModifyVolumeSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_ADJUST_VOLUME;
    }

    @Override
    protected boolean doNegate() {
        // True because the policy is an allow flag while the key is a disallow restriction, so the
        // two hold opposite values.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAudioSettingsConstants.DCP_ALLOW_ADJUST_VOLUME.toString();
    }

}

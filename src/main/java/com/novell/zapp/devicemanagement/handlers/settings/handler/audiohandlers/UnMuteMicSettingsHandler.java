/*
 * Ties the allowUnmuteMicrophone policy to Android's restriction against unmuting the microphone,
 * on managed devices. It gives the extended user-restriction handler the key, the setting name and
 * the negation flag.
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
 * Registered under allowUnmuteMicrophone, and managed-device mode is its only supported mode.
 */
@PolicyHandlers(@PolicyHandler(name = "allowUnmuteMicrophone", supportedModes = {Constants.Modes.MANAGED_DEVICE}))
public class UnMuteMicSettingsHandler extends UserPolicySettingsHandler {
    // Log tag from the simple class name. It is initialized before the constructor body logs
    // registration.
    private String TAG = UnMuteMicSettingsHandler.class.getSimpleName();

    public UnMuteMicSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }


    @Override
    protected String getUserRestriction() {
        return UserManager.DISALLOW_UNMUTE_MICROPHONE;
    }

    @Override
    protected boolean doNegate() {
        // True: allowing unmute means the disallow restriction must be off, and forbidding unmute
        // means it must be on.
        return true;
    }

    @Override
    protected String getSettingName() {
        return MobileConstants.AndroidAudioSettingsConstants.DCP_ALLOW_UNMUTE_MICROPHONE.toString();
    }

}

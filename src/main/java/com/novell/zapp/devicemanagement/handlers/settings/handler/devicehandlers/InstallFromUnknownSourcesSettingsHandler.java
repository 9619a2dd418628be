/*
 * Maps the DCP allow-install-from-unknown-sources policy onto Android's user restriction against
 * installing apps from unknown sources, in managed profile and managed device modes. It only
 * supplies the restriction key, the negation flag and the DCP name to the
 * UserPolicySettingsHandler base.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables the installation from unknown sources.
 */
@PolicyHandlers(@PolicyHandler(name = "allowInstallFromUnknownSources",
                               supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class InstallFromUnknownSourcesSettingsHandler extends UserPolicySettingsHandler
{
    // Instance field initialised before the constructor body runs, so the tag is set when the
    // constructor logs.
    protected String TAG = InstallFromUnknownSourcesSettingsHandler.class.getSimpleName();

    
    public InstallFromUnknownSourcesSettingsHandler(){
        // Logs "invoked" where the sibling handlers log "registered", so a log search for
        // "registered" will not match this handler.
        ZENLogger.debug(TAG, " invoked");
    }
    
    @Override
    protected String getUserRestriction()
    {
        // A disallow restriction, in force when the DCP value is false.
        return UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES;
    }
    
    @Override
    protected boolean doNegate()
    {
        // True because the DCP value means allowed while the Android restriction means disallowed.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_INSTALL_FROM_UNKNOWN_SOURCES.toString();
    }
}

/*
 * Maps the DCP allow-copy-paste policy onto Android's user restriction against cross-profile copy
 * and paste, in managed profile mode only. It supplies the restriction key, the negation flag and
 * the DCP name to the UserPolicySettingsHandler base.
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
 * Handler that enables or disables the cross-profile copy and paste feature.
 */
@PolicyHandlers(@PolicyHandler(name = "allowCopyPaste",
                               supportedModes = Constants.Modes.MANAGED_PROFILE))
public class CopyPasteSettingsHandler extends UserPolicySettingsHandler
{
    
    /**
     * Instance field initialised before the constructor body runs, so the tag is set when the
     * constructor logs.
     */
    protected String TAG = CopyPasteSettingsHandler.class.getSimpleName();
    
    
    public CopyPasteSettingsHandler(){
        ZENLogger.debug(TAG, " registered");
    }
    
    @Override
    protected String getUserRestriction()
    {
        // A disallow restriction, so it is in force when the DCP value is false.
        return UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE;
    }
    
    @Override
    protected boolean doNegate()
    {
        // True because the DCP value says allowed while the Android restriction says disallowed.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_COPYPASTE.toString();
    }
}

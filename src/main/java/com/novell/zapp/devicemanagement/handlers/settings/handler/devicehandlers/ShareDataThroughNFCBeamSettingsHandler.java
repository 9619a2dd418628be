/*
 * Maps the DCP allow-outgoing-beam policy onto Android's user restriction against sending data
 * over NFC Beam, in managed device mode. The handler is declared for API level 22 and later. It
 * only supplies the restriction key, the negation flag and the DCP name to the
 * UserPolicySettingsHandler base.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.Build;
import android.os.UserManager;
import android.support.annotation.RequiresApi;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables sharing data between other NFC-enabled devices through the Android Beam feature.
 *
 * Version >= 22 (Android 5.1)
 */
@PolicyHandlers(@PolicyHandler(name = "allowOutgoingBeam",
                               supportedModes = Constants.Modes.MANAGED_DEVICE,
                               version=Build.VERSION_CODES.LOLLIPOP_MR1))
public class ShareDataThroughNFCBeamSettingsHandler extends UserPolicySettingsHandler
{
    /**
     * Static final, unlike the instance tags in the sibling handlers, so it is set once at class
     * load and shared by all instances.
     */
    protected static final String TAG = ShareDataThroughNFCBeamSettingsHandler.class.getSimpleName();

   
    public ShareDataThroughNFCBeamSettingsHandler() {
        ZENLogger.debug(TAG, " registered");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    protected String getUserRestriction()
    {
        return UserManager.DISALLOW_OUTGOING_BEAM;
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
        return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_OUTGOING_BEAM.toString();
    }

}

/*
 * Maps the DCP auto-time-zone policy onto Android's global setting for automatic time zone. It
 * supplies the setting key, its default, its boolean type and its DCP name to the
 * GlobalPolicySettingHandler base. It keeps no state of its own and defines no apply or remove
 * logic here.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.datehandlers;

import android.provider.Settings;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.GlobalPolicySettingHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that enables or disables the automatic time zone.
 */
@PolicyHandlers(@PolicyHandler(name = "autoTimeZone",
                               supportedModes = Constants.Modes.MANAGED_DEVICE))
public class AutoTimeZoneSettingsHandler extends GlobalPolicySettingHandler
{
    /**
     * Instance field initialised before the constructor body runs, so the tag is set when the
     * constructor logs.
     */
    private String TAG = AutoTimeZoneSettingsHandler.class.getSimpleName();
    
    public AutoTimeZoneSettingsHandler(){
        ZENLogger.debug(TAG, " registered");
    }
    
    /**
     * Name of the global setting
     */
    @Override
    protected String getSetting()
    {
        // Android stores this global setting as 1 when the time zone is taken automatically and 0
        // otherwise.
        return Settings.Global.AUTO_TIME_ZONE;
    }
    
    /**
     * Default setting 
     */
    @Override
    protected Object getDefaultValue()
    {
        // A boxed Boolean, meaning automatic time zone on.
        return true;
    }
    
    @Override
    protected boolean isBoolean()
    {
        return true;
    }

    @Override
    protected boolean doNegate()
    {
        // False because the DCP value and the Android setting share one sense: true means
        // automatic time zone is on.
        return false;
    }
    
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDateSettingsConstants.DCP_AUTO_TIME_ZONE.toString();
    }
}

package com.novell.zapp.devicemanagement.handlers.settings.handler.datehandlers;

import android.os.Build;
import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that allows or disallows the user from modifying date, time and timezone settings.
 *
 * To enable or disable this restriction use the boolean type setting. (TRUE to enable FALSE to disable)
 */
@PolicyHandlers(@PolicyHandler(name = "allowDateTimeTimezone",
                               supportedModes = {Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE},
                               version=Build.VERSION_CODES.P))
public class DateTimeTimeZoneSettingsHandler extends UserPolicySettingsHandler
{
    protected String TAG = DateTimeTimeZoneSettingsHandler.class.getSimpleName();
    
    
    public DateTimeTimeZoneSettingsHandler(){
        ZENLogger.debug(TAG, " registered");
    }
    
    @Override
    protected String getUserRestriction()
    {
        // This restriction is a "disallow" flag while the policy value means "allow", which is why
        // doNegate returns true.
        return UserManager.DISALLOW_CONFIG_DATE_TIME;
    }
    
    @Override
    protected boolean doNegate()
    {
        // The policy value true means the user may change date and time, so the disallow flag is
        // set to false.
        return true;
    }
    
    @Override
    protected String getSettingName()
    {
        return MobileConstants.AndroidDateSettingsConstants.DCP_CONFIGURE_DATE_TIME_TIMEZONE.toString();
    }
}

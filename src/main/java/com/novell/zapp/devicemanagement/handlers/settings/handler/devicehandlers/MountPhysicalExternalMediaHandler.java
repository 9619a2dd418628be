/*
 * Maps the DCP allow-mount-physical-media policy onto Android's user restriction against mounting
 * physical external media, in managed device mode only. It supplies the restriction key, the
 * negation flag and the DCP name to the UserPolicySettingsHandler base. It declares no tag or
 * constructor, so nothing is logged here at construction.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.devicehandlers;

import android.os.UserManager;

import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers.UserPolicySettingsHandler;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Handler that Disables mounting of physical external media (Micro SD card)
 * on Android Devices.
 */
@PolicyHandlers(@PolicyHandler(name = "allowMountPhysicalMedia",
                               supportedModes = Constants.Modes.MANAGED_DEVICE))
public class MountPhysicalExternalMediaHandler extends UserPolicySettingsHandler
{
   @Override
   protected String getUserRestriction()
   {
      // A disallow restriction, in force when the DCP value is false.
      return UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA;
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
      return MobileConstants.AndroidDeviceSettingsConstants.DCP_ALLOW_MOUNT_PHYSICAL_MEDIA.toString();
   }
}

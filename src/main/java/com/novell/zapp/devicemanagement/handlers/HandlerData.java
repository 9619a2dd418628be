/*
 * Pairs a handler with the device modes it applies to and the lowest API level it needs. The
 * constructor turns a bitmask of modes into three flags.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.os.Build;

import com.novell.zapp.framework.utility.Constants;

public class HandlerData {

    private IAbstractHandler handler;
    private boolean isBasicModeSetting;
    private boolean isProfileModeSetting;
    private boolean isDeviceOwnerModeSetting;
    private int supportedAPILevel;

    public HandlerData(IAbstractHandler handler, int settingAppliedModes) {
        // Without an explicit level, the handler needs API 21 or higher.
        this(handler, settingAppliedModes, 21);
    }

    public HandlerData(IAbstractHandler handler, int settingAppliedModes, int supportedAPILevel) {
        this.handler = handler;
        // A flag is true only when every bit of that mode's value is set in the mask; a mask
        // holding the BASIC and MANAGED_DEVICE bits gives true for basic and device owner, and
        // false for profile.
        this.isBasicModeSetting = (Constants.Modes.BASIC.getMode() & settingAppliedModes) ==
                Constants.Modes.BASIC.getMode();
        this.isProfileModeSetting = (Constants.Modes.MANAGED_PROFILE.getMode() & settingAppliedModes) ==
                Constants.Modes.MANAGED_PROFILE.getMode();
        this.isDeviceOwnerModeSetting = (Constants.Modes.MANAGED_DEVICE.getMode() & settingAppliedModes) ==
                Constants.Modes.MANAGED_DEVICE.getMode();
        this.supportedAPILevel = supportedAPILevel;

    }

    public IAbstractHandler getHandler() {
        return handler;
    }

    public void setHandler(IAbstractHandler handler) {
        this.handler = handler;
    }

    public boolean isBasicModeSetting() {
        return isBasicModeSetting;
    }

    public boolean isProfileModeSetting() {
        return isProfileModeSetting;
    }

    public boolean isDeviceOwnerModeSetting() {
        return isDeviceOwnerModeSetting;
    }

    /**
     * With the default level 21, a device on API 21 passes and one on API 19 fails.
     */
    public boolean verifySupportedAPILevel() {
        return Build.VERSION.SDK_INT >= supportedAPILevel;
    }
}

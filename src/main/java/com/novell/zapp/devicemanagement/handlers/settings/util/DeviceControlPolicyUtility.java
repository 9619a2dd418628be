package com.novell.zapp.devicemanagement.handlers.settings.util;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Compares a requested device-control setting with the state read back from the device.
 */
public class DeviceControlPolicyUtility {

    /**
     * SUCCESS when the requested value, negated if the device state has the opposite sense, matches
     * the current device state; FAILURE otherwise.
     */
    public MobileConstants.POLICY_STATUS getSettingStatus(boolean settingToApply, boolean currentSetting,
                                                          String tag, String settingName, boolean doNegate) {
        // Example: settingToApply true with doNegate true expects a device state of false, so
        // currentSetting false gives SUCCESS.
        boolean expected = doNegate ? !settingToApply : settingToApply;
        MobileConstants.POLICY_STATUS status = expected == currentSetting ?
                MobileConstants.POLICY_STATUS.SUCCESS : MobileConstants.POLICY_STATUS.FAILURE;
        ZENLogger.debug(tag, "Status of {0}: {1}", settingName, status);
        return status;
    }
}

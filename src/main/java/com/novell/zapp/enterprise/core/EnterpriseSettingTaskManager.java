/*
 * Encryption-setting handler for managed-device and managed-profile modes. It makes no encryption
 * calls, reports both the given setting and IsEncryptionActive as SUCCESS, and reports that
 * encryption never needs to be applied.
 */
package com.novell.zapp.enterprise.core;

import com.novell.zapp.enterprise.interfaces.IEnterpriseSettingTask;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to implement all the device related key functionality.
 */

public class EnterpriseSettingTaskManager implements IEnterpriseSettingTask {

    public static final String TAG = "EnterpriseSettingTaskManager";

    @Override
    public void applyEncryptionOnDevice(boolean reqDeviceEncryption) {

    }

    @Override
    public void setStorageEncryption() {

    }

    @Override
    public void setDeviceEncryptionStatus(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus, Map<String, Object> policySettings, String policySetting) {
        ZENLogger.debug(TAG, "Initiated from profile Updating Device Encryption Status as Success ...");
        // Unlike the basic version, neither the device's encryption state nor the value in
        // policySettings is checked.
        settingsStatus.put(policySetting, MobileConstants.POLICY_STATUS.SUCCESS);
        settingsStatus.put("IsEncryptionActive", MobileConstants.POLICY_STATUS.SUCCESS);
    }

    @Override
    public void updateStatusForUnEnforceEncryptionPolicySetting(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus) {

    }

    @Override
    public boolean checkIfEncryptionNeedsTobeApplied(){
        // Always false, so encryption is never flagged as pending in these modes.
        return false;
    }
}

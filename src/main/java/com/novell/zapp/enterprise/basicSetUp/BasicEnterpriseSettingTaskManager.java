/*
 * Applies and reports the device storage-encryption policy through the Android DevicePolicyManager
 * from the ZENworksApp singleton, using the app's device admin receiver as the admin component.
 * applyEncryptionOnDevice and setStorageEncryption write the encryption request.
 * setDeviceEncryptionStatus and updateStatusForUnEnforceEncryptionPolicySetting record
 * POLICY_STATUS values into a map the caller supplies. checkIfEncryptionNeedsTobeApplied reports
 * whether encryption has been requested on a device that is not yet encrypted. No state is kept
 * between calls; every method reads the policy manager again.
 */
package com.novell.zapp.enterprise.basicSetUp;

import android.app.admin.DevicePolicyManager;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSettingTask;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to implement all the device related key functionality in normal mode.
 */

public class BasicEnterpriseSettingTaskManager implements IEnterpriseSettingTask {

    public static final String TAG = "BasicEnterpriseSettingTaskManager";

    @Override
    public void applyEncryptionOnDevice(boolean reqDeviceEncryption) {
        ZENLogger.debug(TAG, "Applying Require Device Encryption value: " + reqDeviceEncryption);
        ZENworksApp zeNworksApp = ZENworksApp.getInstance();
        DevicePolicyManager devicePM = zeNworksApp.getDevicePM();
        // The flag is passed straight through; true asks the platform to require encrypted storage
        // for this admin, false withdraws that request.
        devicePM.setStorageEncryption(zeNworksApp.getDeviceAdminReceiver(), reqDeviceEncryption);
    }

    @Override
    public void setStorageEncryption() {
        ZENworksApp zeNworksApp = ZENworksApp.getInstance();
        DevicePolicyManager devicePM = zeNworksApp.getDevicePM();
        // Unlike applyEncryptionOnDevice, this always writes false, clearing this admin's
        // encryption request.
        devicePM.setStorageEncryption(zeNworksApp.getDeviceAdminReceiver(), false);
    }

    @Override
    public void setDeviceEncryptionStatus(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus, Map<String, Object> policySettings, String policySetting){
        // Both statuses start as SUCCESS and are only lowered below, so a setting of false on a
        // device without encryption support stays SUCCESS.
        MobileConstants.POLICY_STATUS userInfoPolicyStatus = MobileConstants.POLICY_STATUS.SUCCESS;
        MobileConstants.POLICY_STATUS statusOfEncryption = MobileConstants.POLICY_STATUS.SUCCESS;

        ZENworksApp zeNworksApp = ZENworksApp.getInstance();
        DevicePolicyManager devicePM = zeNworksApp.getDevicePM();

        int encryptionStatus = devicePM.getStorageEncryptionStatus();

        // On hardware without encryption support, only a requested (true) setting is reported as
        // NOTSUPPORTED, for both keys.
        if (encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
            // String.valueOf turns a missing key into "null", which parseBoolean reads as false,
            // so an absent setting counts as not requested.
            boolean value = Boolean.parseBoolean(String.valueOf(policySettings.get(policySetting)));

            if(value)
            {
                userInfoPolicyStatus = MobileConstants.POLICY_STATUS.NOTSUPPORTED;
                statusOfEncryption = MobileConstants.POLICY_STATUS.NOTSUPPORTED;

                ZENLogger.warn(TAG, R.string.policy_setting_status, policySetting, userInfoPolicyStatus);
                ZENLogger.warn(TAG, R.string.policy_setting_status, "IsEncryptionActive", statusOfEncryption);
            }

        } else {
            boolean value = Boolean.parseBoolean(String.valueOf(policySettings.get(policySetting)));
            boolean isDeviceEncrypted = devicePM.getStorageEncryption(zeNworksApp.getDeviceAdminReceiver());

            // The admin's stored request must match the policy value; for example, policy true
            // with getStorageEncryption false gives FAILURE.
            if(isDeviceEncrypted!=value)
            {
                userInfoPolicyStatus = MobileConstants.POLICY_STATUS.FAILURE;
            }
            settingsStatus.put(policySetting, userInfoPolicyStatus);
            ZENLogger.debug(TAG, "Status:" + userInfoPolicyStatus);

            // Encryption was requested but storage is inactive or still activating, so
            // IsEncryptionActive becomes FAILURE; an active status leaves it SUCCESS.
            if (value && (encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE
                ||encryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING)) {
                statusOfEncryption= MobileConstants.POLICY_STATUS.FAILURE;
            }
        }

        ZENLogger.debug(TAG, "Updating Device Encryption Status ...");
        // Both keys are written whichever branch ran, so after the call the caller can rely on
        // policySetting and "IsEncryptionActive" being in the map.
        settingsStatus.put(policySetting, userInfoPolicyStatus);
        ZENLogger.debug(TAG, policySetting + " Status:" + userInfoPolicyStatus);
        settingsStatus.put("IsEncryptionActive", statusOfEncryption);
        ZENLogger.debug(TAG, "IsEncryptionActive Status:" + statusOfEncryption);
    }

    @Override
    public void updateStatusForUnEnforceEncryptionPolicySetting(HashMap<String, MobileConstants.POLICY_STATUS> settingsStatus) {
        ZENworksApp zeNworksApp = ZENworksApp.getInstance();
        DevicePolicyManager devicePM = zeNworksApp.getDevicePM();
        // When encryption is not enforced, an admin request that is still set is reported as
        // FAILURE and a cleared one as SUCCESS.
        settingsStatus.put("RequireEncryptionOnDevice",devicePM.getStorageEncryption(zeNworksApp.getDeviceAdminReceiver())
                ? MobileConstants.POLICY_STATUS.FAILURE : MobileConstants.POLICY_STATUS.SUCCESS);
    }

    @Override
    public boolean checkIfEncryptionNeedsTobeApplied(){
        ZENworksApp zeNworksApp = ZENworksApp.getInstance();
        DevicePolicyManager devicePM = zeNworksApp.getDevicePM();
        // True only when storage is inactive (not encrypted) and this admin has asked for
        // encryption; activating or active storage returns false.
        return (devicePM.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE)
                && devicePM.getStorageEncryption(zeNworksApp.getDeviceAdminReceiver());
    }

}

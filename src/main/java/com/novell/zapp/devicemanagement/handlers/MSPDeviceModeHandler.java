/*
 * Applies a mobile security policy's password and encryption settings to the device through
 * DevicePolicyManager, and reports per-setting status and the values currently in force.
 * applyPolicySettings picks enforcement or un-enforcement. For enforcement, processPolicySettings
 * hands each key to an apply helper inherited from MSPModeHandler, then sets the minimum length,
 * then posts notification 4100 asking for a new password or for encryption. getSettingStatus
 * repeats that same enforce/un-enforce decision so the status map matches what was applied, and
 * getAppliedSettingsValue reads the live values back. All three paths skip keys found in the
 * inherited profileSupportedMSPSettingsList.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.novell.zapp.R;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSettingTask;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.MobileNotificationUtil;
import com.novell.zenworks.mobile.constants.MobileConstants.POLICY_STATUS;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Device-scope handler that works on the devicePolicyManager, componentName, context and
 * isInitiatedFromProfile fields held by MSPModeHandler.
 */
public class MSPDeviceModeHandler extends MSPModeHandler {

    private static final String TAG = "MSPDeviceModeHandler";

    /**
     * Passes every argument straight to MSPModeHandler, which stores them for the methods below.
     */
    public MSPDeviceModeHandler(DevicePolicyManager dpm, ComponentName agent, Context context,
                                boolean isInitiatedFromProfile, boolean isSingleSignOnEnable) {
        super(dpm, agent, context, isInitiatedFromProfile, isSingleSignOnEnable);
    }

    @Override
    public void applyPolicySettings(MobilePolicyBean mobilePolicyBean) {
        // True only when the settings map exists and holds at least one entry.
        boolean isPolicySettingsNotNullAndEmpty = mobilePolicyBean.getPolicySettings() != null && !mobilePolicyBean.getPolicySettings().isEmpty();
        ZENLogger.debug(TAG, "Called device applyPolicySettings method...");
        String passwordQuality = null;
        if (isPolicySettingsNotNullAndEmpty) {
            if (mobilePolicyBean.getPolicySettings().containsKey("OrderedPasswordQuality")) {
                passwordQuality = mobilePolicyBean.getPolicySettings().get("OrderedPasswordQuality").toString();
            }
        }

        // Enforcement needs both a non-empty map and an OrderedPasswordQuality key. A map holding
        // only, say, MinimumPasswordLength and PasswordHistory takes the else branch and
        // un-enforces everything.
        if (isPolicySettingsNotNullAndEmpty && (passwordQuality != null)) {
            processPolicySettings(mobilePolicyBean);
        } else {
            ZENLogger.debug(TAG, "Received policy settings is null or empty, un-enforcing policy settings from device");
            // Clears the enforced settings through the base class before the pending prompt is
            // removed.
            super.unEnforcePolicySettings(true);
            // Removes notification 4100, the ID used by both the password and the encryption
            // prompts in processPolicySettings, so no stale prompt is left after un-enforcement.
            MobileNotificationUtil.cancel(4100);
            ZENLogger.debug(TAG, "Done with un-enforcing policy settings...");
        }
    }

    @Override
    public void processPolicySettings(MobilePolicyBean mobilePolicyBean) {
        ZENLogger.debug(TAG, "processPolicySettings method called...");
        // The whole body is in one try. Any exception, such as a NumberFormatException from
        // MinimumPasswordLength, is logged at debug level and the remaining steps are skipped.
        // Settings applied before the failure stay in force.
        try {
            boolean isDeviceBlankPolicy;
            Map<String, Object> policySettings = mobilePolicyBean.getPolicySettings();
            Set<String> policySettingKeys = policySettings.keySet();
            Iterator<String> iterator = policySettingKeys.iterator();
            // Keys are handled in whatever order the map's key set yields. Profile-list keys are
            // skipped, and unknown keys reach the empty default. MinimumPasswordLength has no case
            // here because it is handled after the loop.
            while (iterator.hasNext()) {
                String policySetting = iterator.next();
                if (!profileSupportedMSPSettingsList.contains(policySetting)) {
                    ZENLogger.debug(TAG, "policySetting = " + policySetting + " value = " + policySettings.get(policySetting));
                    switch (policySetting) {
                        case "PasswordHistory":
                            this.applyPasswordHistory(policySettings, policySetting);
                            break;

                        case "MinimumUpperCaseLettersRequired":
                            this.applyMinUppercaseLetterReq(policySettings, policySetting);
                            break;

                        case "MaxUnlockAttempts":
                            this.applyMaxUnlockAttempts(policySettings, policySetting);
                            break;

                        case "MinimumNumbersRequired":
                            this.applyMinNumberReq(policySettings, policySetting);
                            break;

                        case "MinimumSymbolsRequired":
                            this.applyMinSymbolsReq(policySettings, policySetting);
                            break;

                        case "PasswordExpirationDays":
                            // The extra key string is handed to the base-class helper along with
                            // the setting.
                            this.applyPasswordExpirationDays(policySettings, policySetting, "pwdExpStartTime");
                            break;

                        case "InactiveDeviceLockTimeoutMins":
                            this.applyInactiveDeviceLockTimeout(policySettings, policySetting);
                            break;

                        case "MinimumLettersRequired":
                            this.applyMinLettersReq(policySettings, policySetting);
                            break;

                        case "RequireEncryptionOnDevice":
                            this.applyEncryptionOnDevice(policySettings, policySetting);
                            break;

                        case "MinimumNonLettersRequired":
                            this.applyMinNonLetterReq(policySettings, policySetting);
                            break;

                        case "MinimumLowerCaseLettersRequired":
                            this.applyMinLowercaseLetterReq(policySettings, policySetting);
                            break;

                        case "OrderedPasswordQuality":
                            // Quality is set inside the loop, so by the time the loop ends the
                            // device quality reflects the policy. The length clamp below depends
                            // on that.
                            applyOrderedPwdQualitySettings(policySettings, policySetting);
                            break;
                        default:
                            //do nothing
                    }
                }
            }

            ZENLogger.debug(TAG, "Applying Minimum Password Length to device...");
            // A non-String value throws ClassCastException, which the outer catch logs.
            String passwordMinLength = (String) policySettings.get("MinimumPasswordLength");
            // Stays 0 when the key is absent. The NUMERIC fallback below then never fires, because
            // it needs at least 4.
            int passwordMinLengthVal = 0;
            if (passwordMinLength != null) {
                passwordMinLengthVal = Integer.parseInt(String.valueOf(policySettings.get("MinimumPasswordLength")));

                // The upper bound comes from the quality now in force. Example: if 20 is requested
                // and the platform reports 16 for that quality, 16 is applied.
                int max = devicePolicyManager.getPasswordMaximumLength(devicePolicyManager.getPasswordQuality(componentName));
                if (passwordMinLengthVal > max) {
                    passwordMinLengthVal = max;
                }
                devicePolicyManager.setPasswordMinimumLength(componentName, passwordMinLengthVal);
                ZENLogger.debug(TAG, "Applied setPasswordMinimumLength: " + passwordMinLengthVal);
            } else {
                ZENLogger.debug(TAG, "Minimum Password length is null, hence do nothing...");
            }

            // Checks the user's current password against the requirements that were just set. A
            // shortfall triggers the prompt below.
            boolean isSufficient = devicePolicyManager.isActivePasswordSufficient();
            if (!isSufficient) {
                int pwdQtlyVal = devicePolicyManager.getPasswordQuality(componentName);
                // Qualities below NUMERIC are raised to NUMERIC only when the policy length is at
                // least 4. For example, length 6 raises the quality, while length 3 leaves it
                // unchanged. getSettingStatus reports this fallback as SUCCESS under the same
                // length rule.
                if (pwdQtlyVal < DevicePolicyManager.PASSWORD_QUALITY_NUMERIC) {
                    if (passwordMinLengthVal >= 4) {
                        ZENLogger.debug(TAG, "Setting password quality to NUMERIC since received password quality is: " + policySettings.get("OrderedPasswordQuality") + " and Password Length is greater than equal to Min Password Length supported on android device.");
                        devicePolicyManager.setPasswordQuality(componentName, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                    }
                }
                ZENLogger.debug(TAG, "Creating Notification for Setting Password with intent action name " + DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                // Default action for the prompt. On API 24 and later, a profile-initiated run
                // swaps it for the parent-profile action so the prompt targets the device lock
                // rather than the profile's.
                Intent actionSetPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);

                if (isInitiatedFromProfile) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        actionSetPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD);
                    }
                }

                // NEW_TASK allows the settings activity to start outside an activity context.
                // CLEAR_TASK starts it with a fresh back stack.
                actionSetPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String contentTitle = context.getString(R.string.notification_title_mobsecurity_pwd);
                String contentText = context.getString(R.string.notification_desc_mobsecurity_pwd);
                // Private lock-screen visibility hides the content on a locked screen. Auto-cancel
                // removes the prompt once tapped.
                MobileNotificationUtil mobileNotificationUtil = new MobileNotificationUtil.MobileNotificationBuilder()
                        .setTitle(contentTitle)
                        .setDescription(contentText)
                        .setIntent(actionSetPasswordIntent)
                        .setNotificationID(4100)
                        .setLockScreenVisibility(Notification.VISIBILITY_PRIVATE)
                        .setVibrationReq(true)
                        .setNotificationSoundReq(true)
                        .setEnableLights(true)
                        .setAutoCancel(true)
                        .build();
                mobileNotificationUtil.createNotification();
            }

            IEnterpriseSettingTask iEnterpriseSettingTask = EnterpriseTaskManager.getInstance().getEnterpriseSettingTaskManager();
            // The enterprise setting task decides whether encryption still has to be requested.
            // The result is held in isDeviceBlankPolicy.
            isDeviceBlankPolicy = iEnterpriseSettingTask.checkIfEncryptionNeedsTobeApplied();
            if (isDeviceBlankPolicy) {
                ZENLogger.debug(TAG, "Creating Notification for Device Encryption with intent action name " + DevicePolicyManager.ACTION_START_ENCRYPTION);
                Intent actionSetEncryptionIntent = new Intent(DevicePolicyManager.ACTION_START_ENCRYPTION);
                actionSetEncryptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String contentTitle = context.getString(R.string.notification_title_mobsecurity_pwd);
                String contentText = context.getString(R.string.notification_desc_mobsecurity_pwd);
                // Uses the same ID 4100, title and text as the password prompt; only the intent
                // differs.
                MobileNotificationUtil mobileNotificationUtil = new MobileNotificationUtil.MobileNotificationBuilder()
                        .setTitle(contentTitle)
                        .setDescription(contentText)
                        .setIntent(actionSetEncryptionIntent)
                        .setNotificationID(4100)
                        .setLockScreenVisibility(Notification.VISIBILITY_PRIVATE)
                        .setVibrationReq(true)
                        .setNotificationSoundReq(true)
                        .setEnableLights(true)
                        .setAutoCancel(true)
                        .build();
                mobileNotificationUtil.createNotification();
            }
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "", ex);
        }
    }

    /**
     * Builds a status per policy key for the policy just applied.
     */
    @Override
    public HashMap<String, POLICY_STATUS> getSettingStatus(MobilePolicyBean updatedpolicy) {
        HashMap<String, POLICY_STATUS> statusMap = new HashMap<>();
        // When the run is not from a profile and the agent is not an active device admin, each of
        // the 14 listed keys is marked FAILURE, whatever the policy holds.
        if (!isInitiatedFromProfile && !devicePolicyManager.isAdminActive(componentName)) {
            ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting all the mobile security policy status as Failure");
            statusMap.put("RequirePassword", POLICY_STATUS.FAILURE);
            statusMap.put("OrderedPasswordQuality", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumPasswordLength", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumLettersRequired", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumSymbolsRequired", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumNonLettersRequired", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumNumbersRequired", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumUpperCaseLettersRequired", POLICY_STATUS.FAILURE);
            statusMap.put("MinimumLowerCaseLettersRequired", POLICY_STATUS.FAILURE);
            statusMap.put("PasswordExpirationDays", POLICY_STATUS.FAILURE);
            statusMap.put("PasswordHistory", POLICY_STATUS.FAILURE);
            statusMap.put("RequireEncryptionOnDevice", POLICY_STATUS.FAILURE);
            statusMap.put("InactiveDeviceLockTimeoutMins", POLICY_STATUS.FAILURE);
            statusMap.put("MaxUnlockAttempts", POLICY_STATUS.FAILURE);
        } else {
            Map<String, Object> policySettings = updatedpolicy.getPolicySettings();
            // Same test as applyPolicySettings, so the status follows the branch that method took
            // for this policy.
            boolean isPolicySettingsNotNullAndEmpty = updatedpolicy.getPolicySettings() != null && !updatedpolicy.getPolicySettings().isEmpty();
            String passwordQuality = null;
            if (isPolicySettingsNotNullAndEmpty) {
                if (updatedpolicy.getPolicySettings().containsKey("OrderedPasswordQuality")) {
                    passwordQuality = updatedpolicy.getPolicySettings().get("OrderedPasswordQuality").toString();
                }
            }
            if (isPolicySettingsNotNullAndEmpty && (passwordQuality != null)) {
                ZENLogger.debug(TAG, "Policy Settings is NOT null or empty, updating status for Policy settings...");
                Set<String> policySettingKeys = policySettings.keySet();
                for (String setting : policySettingKeys) {
                    // Keys in the profile list get no entry at all in this map.
                    if (!profileSupportedMSPSettingsList.contains(setting)) {
                        ZENLogger.debug(TAG, "setting : " + setting + " value : " + String.valueOf(policySettings.get(setting)));
                        switch (setting) {
                            case "PasswordHistory":
                                this.setPasswordHistoryStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumUpperCaseLettersRequired":
                                this.setMinUppercaseLettersReqStatus(statusMap, policySettings, setting);
                                break;

                            case "MaxUnlockAttempts":
                                this.setMaxUnlockAttemptsStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumNumbersRequired":
                                this.setMinNumberReqStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumSymbolsRequired":
                                this.setMinSymbolsReqStatus(statusMap, policySettings, setting);
                                break;

                            case "PasswordExpirationDays":
                                this.setPasswordExpirationStatus(statusMap, policySettings, setting);
                                break;

                            case "InactiveDeviceLockTimeoutMins":
                                this.setInactivityLockTimeoutStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumLettersRequired":
                                this.setMinLettersReqStatus(statusMap, policySettings, setting);
                                break;

                            case "RequireEncryptionOnDevice":
                                this.setDeviceEncryptionStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumNonLettersRequired":
                                this.setMinNonLettersReqStatus(statusMap, policySettings, setting);
                                break;

                            case "MinimumLowerCaseLettersRequired":
                                this.setMinLowercaseLettersReqStatus(statusMap, policySettings, setting);
                                break;

                            case "OrderedPasswordQuality":
                                // The value is a semicolon-separated list, and its last entry is
                                // treated as the strictest. Example: "A;B;C" yields "C".
                                String orderedPwdQuality = String.valueOf(policySettings.get(setting));
                                String[] pwdQualities = orderedPwdQuality.split(";");
                                String stricterPwdQuality = pwdQualities[pwdQualities.length - 1];
                                POLICY_STATUS pwdQltyStatus = POLICY_STATUS.SUCCESS;

                                if (stricterPwdQuality.equalsIgnoreCase("NumericComplex")) {
                                    // NumericComplex is judged only by platform support. SUCCESS
                                    // stands unless it is unsupported, and the device quality is
                                    // never compared.
                                    boolean isNotSupported = isNumericComplexNotSupported();
                                    if (isNotSupported) {
                                        pwdQltyStatus = POLICY_STATUS.NOTSUPPORTED;
                                    }
                                } else {
                                    // Other qualities compare the device's current quality with
                                    // the constant for the strictest entry. A match keeps SUCCESS.
                                    int pwdQuality = devicePolicyManager.getPasswordQuality(componentName);
                                    int appliedPwdQuality = getPasswordQualityConstant(stricterPwdQuality);
                                    //apply numeric if stricter pwd quality is not supported on android
                                    if (pwdQuality != appliedPwdQuality) {
                                        // Mismatch case: a requested quality below NUMERIC that
                                        // the device holds as NUMERIC is the fallback from
                                        // processPolicySettings. It counts as SUCCESS only when
                                        // MinimumPasswordLength is at least 4.
                                        if (appliedPwdQuality < DevicePolicyManager.PASSWORD_QUALITY_NUMERIC && pwdQuality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC) {
                                            int minPasswordVal = Integer.parseInt(String.valueOf(policySettings.get("MinimumPasswordLength")));
                                            if (minPasswordVal >= 4) {
                                                pwdQltyStatus = POLICY_STATUS.SUCCESS;
                                            } else {
                                                pwdQltyStatus = POLICY_STATUS.FAILURE;
                                            }
                                        } else {
                                            pwdQltyStatus = POLICY_STATUS.FAILURE;
                                        }
                                    }
                                }
                                ZENLogger.debug(TAG, "Status: " + pwdQltyStatus);
                                // The status is stored under both OrderedPasswordQuality and the
                                // strictest quality's own name.
                                statusMap.put(setting, pwdQltyStatus);
                                statusMap.put(stricterPwdQuality, pwdQltyStatus);
                                break;
                            default:
                                ZENLogger.debug(TAG, "Inside switch default block...do nothing");
                                // Unlike processPolicySettings, which ignores unknown keys, this
                                // path reports each one as APPNOTSUPPORTED.
                                statusMap.put(setting, POLICY_STATUS.APPNOTSUPPORTED);
                        }
                    }
                }

                ZENLogger.debug(TAG, "Updating status for Minimum Password Length...");
                // Length is handled after the loop, as in processPolicySettings. An absent key
                // adds no status.
                String passwordMinLength = (String) policySettings.get("MinimumPasswordLength");
                if (passwordMinLength != null) {
                    int minLength = Integer.parseInt(String.valueOf(policySettings.get("MinimumPasswordLength")));
                    setMinPasswordLengthStatus(statusMap, minLength, "MinimumPasswordLength");
                } else {
                    ZENLogger.debug(TAG, "Minimum Password length is null, hence not updating the status...");
                }

                ZENLogger.debug(TAG, "Updating status for isActivePasswordSufficient...");
                // Always recorded in the enforce branch, under IsPasswordSufficient.
                setIsActivePasswordSufficient(statusMap, "IsPasswordSufficient");

                // AE keys are reported only when the policy carries AEOrderedPasswordQuality, and
                // updateAESettingStatus writes them only on older platforms.
                if (updatedpolicy.getPolicySettings().containsKey("AEOrderedPasswordQuality")) {
                    updateAESettingStatus(statusMap);
                }
                // The single sign-on status is set on every enforce-branch call, whatever keys the
                // policy holds.
                setSSOSettingsStatus(statusMap, "AEUseSingleSignOn");

            } else {

                ZENLogger.debug(TAG, "Policy settings is null or empty, updating status for policy un-enforce settings");
                // Each un-enforced setting is checked against the device's live value.
                updateStatusForUnEnforcePolicySetting(statusMap);
                ZENLogger.debug(TAG, "Done Updating Status for for policy un-enforce settings");
            }
        }
        return statusMap;
    }

    /**
     * On API 23 and below, marks each of the 13 listed AE keys IGNORED. On newer platforms it adds
     * nothing, so those keys get their status elsewhere or not at all.
     */
    private void updateAESettingStatus(HashMap<String, POLICY_STATUS> statusMap) {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ZENLogger.debug(TAG, "Managed Profile Settings are not applicable. Hence setting all the mobile security policy status as IGNORE");
            statusMap.put("AERequirePassword", POLICY_STATUS.IGNORED);
            statusMap.put("AEOrderedPasswordQuality", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumPasswordLength", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumLettersRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumSymbolsRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumNonLettersRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumNumbersRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumUpperCaseLettersRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEMinimumLowerCaseLettersRequired", POLICY_STATUS.IGNORED);
            statusMap.put("AEPasswordExpirationDays", POLICY_STATUS.IGNORED);
            statusMap.put("AEPasswordHistory", POLICY_STATUS.IGNORED);
            statusMap.put("AEInactiveDeviceLockTimeoutMins", POLICY_STATUS.IGNORED);
            statusMap.put("AEMaxUnlockAttempts", POLICY_STATUS.IGNORED);
        }
    }

    /**
     * A setting counts as un-enforced only when the device reports 0 for it. For quality, 0 is
     * PASSWORD_QUALITY_UNSPECIFIED, and any leftover non-zero value gives FAILURE. Encryption
     * status is filled in by the enterprise setting task.
     */
    private void updateStatusForUnEnforcePolicySetting(HashMap<String, POLICY_STATUS> statusMap) {
        statusMap.put("OrderedPasswordQuality", devicePolicyManager.getPasswordQuality(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumPasswordLength", devicePolicyManager.getPasswordMinimumLength(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumLettersRequired", devicePolicyManager.getPasswordMinimumLetters(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumNonLettersRequired", devicePolicyManager.getPasswordMinimumNonLetter(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumLowerCaseLettersRequired", devicePolicyManager.getPasswordMinimumLowerCase(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumUpperCaseLettersRequired", devicePolicyManager.getPasswordMinimumUpperCase(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumNumbersRequired", devicePolicyManager.getPasswordMinimumNumeric(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MinimumSymbolsRequired", devicePolicyManager.getPasswordMinimumSymbols(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("PasswordExpirationDays", devicePolicyManager.getPasswordExpirationTimeout(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("PasswordHistory", devicePolicyManager.getPasswordHistoryLength(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("InactiveDeviceLockTimeoutMins", devicePolicyManager.getMaximumTimeToLock(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        statusMap.put("MaxUnlockAttempts", devicePolicyManager.getMaximumFailedPasswordsForWipe(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
        IEnterpriseSettingTask iEnterpriseSettingTask = EnterpriseTaskManager.getInstance().getEnterpriseSettingTaskManager();
        iEnterpriseSettingTask.updateStatusForUnEnforceEncryptionPolicySetting(statusMap);
    }

    @Override
    public Map<String, Object> getAppliedSettingsValue() {
        Map<String, Object> appliedSettingsValue = new HashMap<>();
        ZENLogger.debug(TAG, "Getting Applied settings value on the device");
        for (String policySetting : deviceSupportedMSPSettingsList) {
            if (!profileSupportedMSPSettingsList.contains(policySetting)) {
                switch (policySetting) {

                    case "PasswordExpirationDays":
                        long lPasswordExpirationTimeout = devicePolicyManager.getPasswordExpirationTimeout(componentName);
                        // Milliseconds to whole days, with partial days dropped. For example,
                        // 604800000 ms gives 7 and 36 hours gives 1. The divisor is 86400000,
                        // which fits in an int, and the division is done in long.
                        int iPasswordExpirationDays = (int) (lPasswordExpirationTimeout / (24 * 60 * 60 * 1000));
                        appliedSettingsValue.put("PasswordExpirationDays", iPasswordExpirationDays);
                        break;
                    case "PasswordHistory":
                        appliedSettingsValue.put("PasswordHistory", devicePolicyManager.getPasswordHistoryLength(componentName));
                        break;

                    case "MinimumUpperCaseLettersRequired":
                        appliedSettingsValue.put("MinimumUpperCaseLettersRequired", devicePolicyManager.getPasswordMinimumUpperCase(componentName));
                        break;

                    case "IsPasswordSufficient":
                        // This entry is a Boolean, while the other entries are numbers.
                        appliedSettingsValue.put("IsPasswordSufficient", devicePolicyManager.isActivePasswordSufficient());
                        break;

                    case "MaxUnlockAttempts":
                        appliedSettingsValue.put("MaxUnlockAttempts", devicePolicyManager.getMaximumFailedPasswordsForWipe(componentName));
                        break;

                    case "MinimumNumbersRequired":
                        appliedSettingsValue.put("MinimumNumbersRequired", devicePolicyManager.getPasswordMinimumNumeric(componentName));
                        break;

                    case "MinimumSymbolsRequired":
                        appliedSettingsValue.put("MinimumSymbolsRequired", devicePolicyManager.getPasswordMinimumSymbols(componentName));
                        break;

                    case "MinimumLettersRequired":
                        appliedSettingsValue.put("MinimumLettersRequired", devicePolicyManager.getPasswordMinimumLetters(componentName));
                        break;

                    case "InactiveDeviceLockTimeoutMins":
                        // Stored exactly as getMaximumTimeToLock returns it, in milliseconds, with
                        // no conversion.
                        appliedSettingsValue.put("InactiveDeviceLockTimeoutMins", devicePolicyManager.getMaximumTimeToLock(componentName));
                        break;

                    case "MinimumLowerCaseLettersRequired":
                        appliedSettingsValue.put("MinimumLowerCaseLettersRequired", devicePolicyManager.getPasswordMinimumLowerCase(componentName));
                        break;

                    case "OrderedPasswordQuality":
                        // Stored as the integer DevicePolicyManager quality constant, not as the
                        // name list the policy uses.
                        appliedSettingsValue.put("OrderedPasswordQuality", devicePolicyManager.getPasswordQuality(componentName));
                        break;

                    case "MinimumPasswordLength":
                        appliedSettingsValue.put("MinimumPasswordLength", devicePolicyManager.getPasswordMinimumLength(componentName));
                        break;
                    case "MinimumNonLettersRequired":
                        appliedSettingsValue.put("MinimumNonLettersRequired", devicePolicyManager.getPasswordMinimumNonLetter(componentName));
                        break;

                    default:
                        //do nothing
                        ZENLogger.debug(TAG, "Inside switch default block...do nothing");
                        // Skips to the next list entry. Nothing follows the switch, so this acts
                        // like break.
                        continue;
                }
            }
        }
        return appliedSettingsValue;
    }

}

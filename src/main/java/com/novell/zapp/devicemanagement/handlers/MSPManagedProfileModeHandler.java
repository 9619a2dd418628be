/*
 * Applies the work profile's part of a mobile security policy and reads back what took effect.
 * applyPolicySettings decides between enforcing and un-enforcing on whether the settings carry
 * AEOrderedPasswordQuality. processPolicySettings runs the inherited apply helpers for each
 * profile-supported key, then sets the minimum length, then deals with a current password that
 * falls short. getSettingStatus reads the DevicePolicyManager back to judge each key, so it gives
 * meaningful results only after the apply step has run. devicePolicyManager, componentName, sso,
 * isInitiatedFromProfile and profileSupportedMSPSettingsList come from MSPModeHandler.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.novell.zapp.R;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.MobileNotificationUtil;
import com.novell.zenworks.mobile.constants.MobileConstants.POLICY_STATUS;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Work-profile mode handler. It applies the AE keys of the mobile security policy to the work
 * profile's own password through the profile's DevicePolicyManager, reports a status for each and
 * reads back the values currently applied. Keys that are not in profileSupportedMSPSettingsList
 * belong to the device handler and are skipped here. With single sign-on the work profile is
 * unlocked with the device's credential, so no separate work password is asked for.
 */
public class MSPManagedProfileModeHandler extends MSPModeHandler {

    private static final String TAG = "MSPManagedProfileModeHandler";

    public MSPManagedProfileModeHandler(DevicePolicyManager dpm, ComponentName agent, Context context,
                                        boolean isInitiatedFromProfile, boolean isSingleSignOnEnable) {
        super(dpm, agent, context, isInitiatedFromProfile, isSingleSignOnEnable);
    }

    /**
     * True only when the settings map exists and holds a non-null AEOrderedPasswordQuality; the
     * presence of a quality is what both applying and status reporting branch on.
     */
    private static boolean hasQuality(MobilePolicyBean mobilePolicyBean) {
        return mobilePolicyBean.getPolicySettings() != null && mobilePolicyBean.getPolicySettings().get("AEOrderedPasswordQuality") != null;
    }

    @Override
    public void applyPolicySettings(MobilePolicyBean mobilePolicyBean) {
        ZENLogger.debug(TAG, "Called managed profile applyPolicySettings method...");
        // Only this branch reaches processPolicySettings, so from here it always gets a non-null
        // settings map.
        if (hasQuality(mobilePolicyBean)) {
            processPolicySettings(mobilePolicyBean);
        } else {
            ZENLogger.debug(TAG, "Received policy settings have no work profile password quality, un-enforcing policy settings from the work profile");
            // Without a quality the profile's password rules are lifted and notification 4110, the
            // work-password prompt posted further down, is withdrawn; the device admin receiver
            // cancels the same ID when the profile password changes.
            super.unEnforcePolicySettings(false);
            MobileNotificationUtil.cancel(4110);
        }
    }

    @Override
    public void processPolicySettings(MobilePolicyBean mobilePolicyBean) {
        ZENLogger.debug(TAG, "processPolicySettings method called...");
        try {
            Map<String, Object> policySettings = mobilePolicyBean.getPolicySettings();
            // Keys are visited in the map's own order; keys outside
            // profileSupportedMSPSettingsList are left to the device-mode handler, and
            // AEMinimumPasswordLength has no case here because it is handled after the loop.
            for (String policySetting : policySettings.keySet()) {
                if (!profileSupportedMSPSettingsList.contains(policySetting)) {
                    continue;
                }
                ZENLogger.debug(TAG, "policySetting = " + policySetting + " value = " + policySettings.get(policySetting));
                switch (policySetting) {
                    case "AEPasswordHistory":
                        applyPasswordHistory(policySettings, policySetting);
                        break;
                    case "AEMinimumUpperCaseLettersRequired":
                        applyMinUppercaseLetterReq(policySettings, policySetting);
                        break;
                    case "AEMaxUnlockAttempts":
                        applyMaxUnlockAttempts(policySettings, policySetting);
                        break;
                    case "AEMinimumNumbersRequired":
                        applyMinNumberReq(policySettings, policySetting);
                        break;
                    case "AEMinimumSymbolsRequired":
                        applyMinSymbolsReq(policySettings, policySetting);
                        break;
                    case "AEPasswordExpirationDays":
                        applyPasswordExpirationDays(policySettings, policySetting, "profilePwdExpStartTime");
                        break;
                    case "AEInactiveDeviceLockTimeoutMins":
                        applyInactiveDeviceLockTimeout(policySettings, policySetting);
                        break;
                    case "AEMinimumLettersRequired":
                        applyMinLettersReq(policySettings, policySetting);
                        break;
                    case "AEMinimumNonLettersRequired":
                        applyMinNonLetterReq(policySettings, policySetting);
                        break;
                    case "AEMinimumLowerCaseLettersRequired":
                        applyMinLowercaseLetterReq(policySettings, policySetting);
                        break;
                    case "AEOrderedPasswordQuality":
                        applyOrderedPwdQualitySettings(policySettings, policySetting);
                        break;
                    default:
                        //do nothing
                }
            }

            // After the loop, as the maximum length depends on the quality just set.
            Object passwordMinLength = policySettings.get("AEMinimumPasswordLength");
            // Stays 0 when the policy sets no minimum length, which also keeps the NUMERIC raise
            // below from happening.
            int passwordMinLengthVal = 0;
            if (passwordMinLength != null) {
                // The requested length is capped at the platform's maximum for the quality now in
                // force: if that maximum is 16, a requested 20 is applied as 16. A value that does
                // not parse as an int throws into the catch below, after the loop's settings are
                // already applied.
                passwordMinLengthVal = Math.min(Integer.parseInt(String.valueOf(passwordMinLength)),
                        devicePolicyManager.getPasswordMaximumLength(devicePolicyManager.getPasswordQuality(componentName)));
                devicePolicyManager.setPasswordMinimumLength(componentName, passwordMinLengthVal);
                ZENLogger.debug(TAG, "Applied setPasswordMinimumLength: " + passwordMinLengthVal);
            }

            // Checks the current password against everything just set; only an insufficient
            // password leads to a raised quality or a prompt.
            if (!devicePolicyManager.isActivePasswordSufficient()) {
                // A quality below NUMERIC with a minimum length of 4 or more is raised to NUMERIC,
                // as the platform enforces a minimum length only from NUMERIC upward; with a
                // length of 3, or no length, the quality is left as set. getSettingStatus counts
                // this raise as success.
                if (devicePolicyManager.getPasswordQuality(componentName) < DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
                        && passwordMinLengthVal >= 4) {
                    devicePolicyManager.setPasswordQuality(componentName, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
                }
                // With single sign-on the device credential unlocks the profile, so no prompt is
                // posted; otherwise notification 4110 opens the platform's set-new-password screen
                // and clears itself when tapped.
                if (!sso) {
                    ZENLogger.debug(TAG, "Creating Notification for setting the work profile password");
                    Intent actionSetPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    actionSetPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    new MobileNotificationUtil.MobileNotificationBuilder()
                            .setTitle(context.getString(R.string.notification_title_mobsecurity_pwd))
                            .setDescription(context.getString(R.string.notification_desc_mobsecurity_pwd))
                            .setIntent(actionSetPasswordIntent)
                            .setNotificationID(4110)
                            .setLockScreenVisibility(Notification.VISIBILITY_PRIVATE)
                            .setVibrationReq(true)
                            .setNotificationSoundReq(true)
                            .setEnableLights(true)
                            .setAutoCancel(true)
                            .build()
                            .createNotification();
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged; settings applied before it stay in place and the caller
            // is told nothing.
            ZENLogger.debug(TAG, "", ex);
        }
    }

    @Override
    public HashMap<String, POLICY_STATUS> getSettingStatus(MobilePolicyBean updatedpolicy) {
        HashMap<String, POLICY_STATUS> statusMap = new HashMap<>();
        // Outside a profile-initiated run, an inactive device admin means nothing could have been
        // applied, so every profile-supported key is reported FAILURE without reading any values.
        if (!isInitiatedFromProfile && !devicePolicyManager.isAdminActive(componentName)) {
            ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting all the work profile security policy status as Failure");
            for (String setting : profileSupportedMSPSettingsList) {
                statusMap.put(setting, POLICY_STATUS.FAILURE);
            }
            return statusMap;
        }
        // Mirrors the un-enforce branch of applyPolicySettings: each of these six values must read
        // back as 0 (for the quality, 0 is PASSWORD_QUALITY_UNSPECIFIED) to count as removed.
        if (!hasQuality(updatedpolicy)) {
            ZENLogger.debug(TAG, "Updating status for work profile policy un-enforce settings");
            statusMap.put("AEOrderedPasswordQuality", devicePolicyManager.getPasswordQuality(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            statusMap.put("AEMinimumPasswordLength", devicePolicyManager.getPasswordMinimumLength(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            statusMap.put("AEPasswordExpirationDays", devicePolicyManager.getPasswordExpirationTimeout(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            statusMap.put("AEPasswordHistory", devicePolicyManager.getPasswordHistoryLength(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            statusMap.put("AEInactiveDeviceLockTimeoutMins", devicePolicyManager.getMaximumTimeToLock(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            statusMap.put("AEMaxUnlockAttempts", devicePolicyManager.getMaximumFailedPasswordsForWipe(componentName) == 0 ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE);
            return statusMap;
        }
        Map<String, Object> policySettings = updatedpolicy.getPolicySettings();
        // Only keys present in the updated policy get a status here, each helper comparing the
        // applied value with the requested one.
        for (String setting : policySettings.keySet()) {
            if (!profileSupportedMSPSettingsList.contains(setting)) {
                continue;
            }
            switch (setting) {
                case "AEPasswordHistory":
                    setPasswordHistoryStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumUpperCaseLettersRequired":
                    setMinUppercaseLettersReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEMaxUnlockAttempts":
                    setMaxUnlockAttemptsStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumNumbersRequired":
                    setMinNumberReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumSymbolsRequired":
                    setMinSymbolsReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEPasswordExpirationDays":
                    setPasswordExpirationStatus(statusMap, policySettings, setting);
                    break;
                case "AEInactiveDeviceLockTimeoutMins":
                    setInactivityLockTimeoutStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumLettersRequired":
                    setMinLettersReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumNonLettersRequired":
                    setMinNonLettersReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEMinimumLowerCaseLettersRequired":
                    setMinLowercaseLettersReqStatus(statusMap, policySettings, setting);
                    break;
                case "AEOrderedPasswordQuality":
                    // The value lists qualities separated by ';' and the last one is taken as the
                    // strictest: for "A;B" the quality checked is B.
                    String[] pwdQualities = String.valueOf(policySettings.get(setting)).split(";");
                    String stricterPwdQuality = pwdQualities[pwdQualities.length - 1];
                    int requested = getPasswordQualityConstant(stricterPwdQuality);
                    int applied = devicePolicyManager.getPasswordQuality(componentName);
                    // The NUMERIC raise for a weaker quality with a length of 4 or more counts as applied.
                    boolean raised = requested < DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
                            && applied == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
                            && Integer.parseInt(String.valueOf(policySettings.get("AEMinimumPasswordLength"))) >= 4;
                    // Example: requested below NUMERIC, applied NUMERIC and
                    // AEMinimumPasswordLength 6 gives SUCCESS; the same readings with a length of
                    // 3 give FAILURE, since processPolicySettings would not have raised the
                    // quality.
                    POLICY_STATUS pwdQltyStatus = (applied == requested || raised) ? POLICY_STATUS.SUCCESS : POLICY_STATUS.FAILURE;
                    statusMap.put(setting, pwdQltyStatus);
                    // The status is also stored under the quality's own name, so the caller finds
                    // it under both keys.
                    statusMap.put(stricterPwdQuality, pwdQltyStatus);
                    break;
                default:
                    // A supported key with no case here is reported as not supported by the app
                    // rather than as failed.
                    statusMap.put(setting, POLICY_STATUS.APPNOTSUPPORTED);
            }
        }
        // The length is judged after the loop from the value the policy requests, not from the
        // clamped value that processPolicySettings applied.
        Object passwordMinLength = policySettings.get("AEMinimumPasswordLength");
        if (passwordMinLength != null) {
            setMinPasswordLengthStatus(statusMap, Integer.parseInt(String.valueOf(passwordMinLength)), "AEMinimumPasswordLength");
        }
        // These two statuses are added on every call that gets this far, whether or not the policy
        // names them.
        setIsActivePasswordSufficient(statusMap, "IsAEPasswordSufficient");
        setSSOSettingsStatus(statusMap, "AEUseSingleSignOn");
        return statusMap;
    }

    @Override
    public Map<String, Object> getAppliedSettingsValue() {
        Map<String, Object> appliedSettingsValue = new HashMap<>();
        // The timeout is in milliseconds and is divided by 86,400,000 per day, with any part of a
        // day dropped: 2,592,000,000 ms gives 30, and no timeout (0) gives 0.
        appliedSettingsValue.put("AEPasswordExpirationDays", (int) (devicePolicyManager.getPasswordExpirationTimeout(componentName) / (24 * 60 * 60 * 1000)));
        appliedSettingsValue.put("AEPasswordHistory", devicePolicyManager.getPasswordHistoryLength(componentName));
        appliedSettingsValue.put("AEMinimumUpperCaseLettersRequired", devicePolicyManager.getPasswordMinimumUpperCase(componentName));
        appliedSettingsValue.put("AEMaxUnlockAttempts", devicePolicyManager.getMaximumFailedPasswordsForWipe(componentName));
        appliedSettingsValue.put("AEMinimumNumbersRequired", devicePolicyManager.getPasswordMinimumNumeric(componentName));
        appliedSettingsValue.put("AEMinimumSymbolsRequired", devicePolicyManager.getPasswordMinimumSymbols(componentName));
        appliedSettingsValue.put("AEMinimumLettersRequired", devicePolicyManager.getPasswordMinimumLetters(componentName));
        appliedSettingsValue.put("AEInactiveDeviceLockTimeoutMins", devicePolicyManager.getMaximumTimeToLock(componentName));
        appliedSettingsValue.put("AEMinimumLowerCaseLettersRequired", devicePolicyManager.getPasswordMinimumLowerCase(componentName));
        // The quality is reported as the platform's int constant, not as the ';'-separated names
        // the policy sends.
        appliedSettingsValue.put("AEOrderedPasswordQuality", devicePolicyManager.getPasswordQuality(componentName));
        appliedSettingsValue.put("AEMinimumPasswordLength", devicePolicyManager.getPasswordMinimumLength(componentName));
        appliedSettingsValue.put("AEMinimumNonLettersRequired", devicePolicyManager.getPasswordMinimumNonLetter(componentName));
        return appliedSettingsValue;
    }
}

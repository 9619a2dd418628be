package com.novell.zapp.devicemanagement.handlers;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSettingTask;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.constants.MobileConstants.POLICY_STATUS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of {@link IMSPModeHandler}
 */
public abstract class MSPModeHandler implements IMSPModeHandler{

    //add the supported MSP parameters to this list to support those MSP Modes
    protected List<String> profileSupportedMSPSettingsList;
    protected List<String> deviceSupportedMSPSettingsList;
    protected DevicePolicyManager devicePolicyManager;
    protected ComponentName componentName;
    protected Context context;
    protected boolean isInitiatedFromProfile;
    protected boolean sso;
    private String TAG = MSPModeHandler.class.getSimpleName();
    private static final int NUMERIC_COMPLEX = 0x30000;

    /**
     * The sso flag is fixed at construction and decides how setSSOSettingsStatus reports.
     */
    public MSPModeHandler(DevicePolicyManager devicePolicyManager, ComponentName componentName, Context context, boolean isInitiatedFromProfile, boolean sso) {
        this.devicePolicyManager = devicePolicyManager;
        this.componentName = componentName;
        this.context = context;
        this.isInitiatedFromProfile = isInitiatedFromProfile;
        this.sso = sso;
        // Keys accepted for profile-initiated MSP mode. They carry the AE prefix, and unlike the
        // device list, this list includes single sign-on.
        profileSupportedMSPSettingsList = new ArrayList<String>(Arrays.asList(
                "AERequirePassword",
                "AEUseSingleSignOn",
                "AEOrderedPasswordQuality",
                "AEMinimumPasswordLength",
                "AEMaxUnlockAttempts",
                "AEMinimumLettersRequired",
                "AEMinimumSymbolsRequired",
                "AEMinimumNonLettersRequired",
                "AEMinimumNumbersRequired",
                "AEMinimumUpperCaseLettersRequired",
                "AEMinimumLowerCaseLettersRequired",
                "AEPasswordExpirationDays",
                "AEPasswordHistory",
                "AEInactiveDeviceLockTimeoutMins"));

        // Keys accepted for device mode. Only this list includes encryption on the device.
        deviceSupportedMSPSettingsList = new ArrayList<String>(Arrays.asList(
                "RequirePassword",
                "OrderedPasswordQuality",
                "MinimumPasswordLength",
                "MinimumLettersRequired",
                "MinimumSymbolsRequired",
                "MinimumNonLettersRequired",
                "MinimumNumbersRequired",
                "MinimumUpperCaseLettersRequired",
                "MinimumLowerCaseLettersRequired",
                "PasswordExpirationDays",
                "PasswordHistory",
                "RequireEncryptionOnDevice",
                "InactiveDeviceLockTimeoutMins",
                "MaxUnlockAttempts"));
    }

    /**
     * Unenforce the policy os both MSP and ME Mode
     * @param isParentProfile : Is MSP or ME mode
     */
    protected void unEnforcePolicySettings(boolean isParentProfile){
        // Resets every password constraint to the value the platform treats as no requirement.
        // Each setter below is the counterpart of one apply method.
        devicePolicyManager.setPasswordQuality(componentName, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        devicePolicyManager.setPasswordMinimumLength(componentName, 0);
        devicePolicyManager.setPasswordMinimumLetters(componentName, 0);
        devicePolicyManager.setPasswordMinimumLowerCase(componentName, 0);
        devicePolicyManager.setPasswordMinimumNonLetter(componentName, 0);
        devicePolicyManager.setPasswordMinimumNumeric(componentName, 0);
        devicePolicyManager.setPasswordMinimumSymbols(componentName, 0);
        devicePolicyManager.setPasswordMinimumUpperCase(componentName, 0);
        devicePolicyManager.setPasswordExpirationTimeout(componentName, 0);
        devicePolicyManager.setPasswordHistoryLength(componentName, 0);
        IEnterpriseSettingTask iEnterpriseSettingTask = EnterpriseTaskManager.getInstance().getEnterpriseSettingTaskManager();
        // Encryption is reset through the enterprise task rather than the device policy manager.
        iEnterpriseSettingTask.setStorageEncryption();
        devicePolicyManager.setMaximumTimeToLock(componentName, 0);
        devicePolicyManager.setMaximumFailedPasswordsForWipe(componentName, 0);
        // Clearing the expiration start time and the expiring flag keeps a later expiration check
        // from acting on a policy that is no longer enforced. The parent and profile keys are kept
        // distinct.
        ConfigManager.getInstance().setString(isParentProfile ? "pwdExpStartTime" : "profilePwdExpStartTime","");
        ConfigManager.getInstance().setBoolean(isParentProfile ? "onPasswordExpiring" : "onProfilePasswordExpiring",false);
    }

    /**
     * Enforce the password expiration period setting.
     * @param policySettings
     * @param policySetting
     * @param pwdExpStartTimeConstant
     */
    protected void applyPasswordExpirationDays(Map<String, Object> policySettings, String policySetting, String pwdExpStartTimeConstant) {
        // Every apply and status method parses the setting through String.valueOf. A missing key
        // becomes "null", and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which is left to the caller.
        int pwdExpDays = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        // Days are converted to milliseconds using a long multiplier, so large day counts do not
        // overflow int arithmetic. Example: 30 days gives 2592000000 ms.
        long pwdExpDaysTimeout = (pwdExpDays * 86400000L);
        devicePolicyManager.setPasswordExpirationTimeout(componentName, pwdExpDaysTimeout);
        ZENLogger.debug(TAG, "Applied Password Expiration Timeout in milliseconds: "+pwdExpDaysTimeout + " , value in Days: "+pwdExpDays);
        // The expiration start time is recorded only when a positive timeout is applied. A zero
        // value leaves the stored start time as it was.
        if (pwdExpDaysTimeout > 0) {
            // The caller chooses the key, so parent and profile start times are stored separately.
            ConfigManager.getInstance().setString(pwdExpStartTimeConstant, String.valueOf(System.currentTimeMillis()));
            ZENLogger.debug(TAG, "Setting current system time as the password expiration start time of MSP : "+ System.currentTimeMillis());
        }
    }

    /**
     * Enforce the password quality settings.
     * @param policySettings
     * @param policySetting
     */
    protected void applyOrderedPwdQualitySettings(Map<String, Object> policySettings, String policySetting) {
        String pwdQualities[] = String.valueOf(policySettings.get(policySetting)).split(";");
        // Qualities arrive as a semicolon-separated list ordered from weakest to strictest, so the
        // last entry is the one enforced. Example: "Numeric;NumericComplex" selects
        // "NumericComplex".
        String stricterPwdQuality = pwdQualities[pwdQualities.length - 1];

        if (stricterPwdQuality.equalsIgnoreCase("NumericComplex")) {
            // On an OS that cannot tighten to NumericComplex, the entry before it is used. This
            // relies on NumericComplex never being the only entry in the list.
            if (isNumericComplexNotSupported())
                stricterPwdQuality = pwdQualities[pwdQualities.length - 2];
        }

        // An unmatched name yields -1, which is passed to setPasswordQuality unchanged.
        int pwdQuality = getPasswordQualityConstant(stricterPwdQuality);
        devicePolicyManager.setPasswordQuality(componentName, pwdQuality);      
        ZENLogger.debug(TAG, "Applied password quality: "+stricterPwdQuality + " having Constant value: "+pwdQuality);
    }
    /**
     * Enforce the minimum number of upper case letters
     * required in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinUppercaseLetterReq(Map<String,Object> policySettings, String policySetting){
        int minUpCaseLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumUpperCase(componentName, minUpCaseLetters);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumUpperCase: "+minUpCaseLetters);
    }
    /**
     * Enforce the minimum number of symbols required
     * in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinSymbolsReq(Map<String,Object> policySettings, String policySetting){
        int minSymbols = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumSymbols(componentName, minSymbols);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumSymbols: "+minSymbols);
    }

    /**
     * Enforce the minimum number of numbers
     * required in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinNumberReq(Map<String,Object> policySettings, String policySetting){
        int minNumbers = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumNumeric(componentName, minNumbers);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumNumeric: "+minNumbers);
    }

    /**
     * Enforce the minimum number of non-letter character
     * required in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinNonLetterReq(Map<String,Object> policySettings, String policySetting){
        int minNonLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumNonLetter(componentName, minNonLetters);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumNonLetter: "+minNonLetters);
    }

    /**
     * Enforce the minimum number of Lowercase
     * letters required in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinLowercaseLetterReq(Map<String,Object> policySettings, String policySetting){
        int minLwCaseLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumLowerCase(componentName, minLwCaseLetters);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumLowerCase: "+minLwCaseLetters);
    }

    /**
     * Enforce the minimum number of letters
     * required in the password.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMinLettersReq(Map<String,Object> policySettings, String policySetting){
        int minLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordMinimumLetters(componentName, minLetters);
        ZENLogger.debug(TAG, "Applied setPasswordMinimumLetters: "+minLetters);
    }

    /**
     * Enforce the maximum number of unlock attempt
     * allowed for the device.
     * @param policySettings
     * @param policySetting
     */
    protected void applyMaxUnlockAttempts(Map<String,Object> policySettings, String policySetting){
        int deviceMaxUnlockAttemptsToWipe = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setMaximumFailedPasswordsForWipe(componentName,deviceMaxUnlockAttemptsToWipe);
        ZENLogger.debug(TAG, "Applied Maximum password for wipe: "+deviceMaxUnlockAttemptsToWipe);
    }

    /**
     * Enforce the inactivity timeout by setting
     * the device's maximum screen time lock.
     * @param policySettings
     * @param policySetting
     */
    protected void applyInactiveDeviceLockTimeout(Map<String,Object> policySettings, String policySetting){
        int deviceLockTimeout = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        // Minutes are converted to milliseconds. Example: 5 minutes gives 300000 ms. The 1000L
        // factor makes the product a long.
        long deviceLockTimeoutMilliSeconds = deviceLockTimeout * 60 * 1000L;
        devicePolicyManager.setMaximumTimeToLock(componentName,deviceLockTimeoutMilliSeconds);
        ZENLogger.debug(TAG, "Applied Device lock timeout in milliseconds: "+deviceLockTimeoutMilliSeconds+", Value in minutes: "+deviceLockTimeout);
    }

    /**
     * Enforce the encryption on the device
     * @param policySettings
     * @param policySetting
     */
    protected void applyEncryptionOnDevice(Map<String,Object> policySettings, String policySetting){
        IEnterpriseSettingTask enterpriseTask = EnterpriseTaskManager.getInstance().getEnterpriseSettingTaskManager();
        // Any value other than a case-insensitive "true" becomes false, including a missing
        // setting.
        boolean reqDeviceEncryption = Boolean.parseBoolean(String.valueOf(policySettings.get(policySetting)));
        enterpriseTask.applyEncryptionOnDevice(reqDeviceEncryption);
    }

    /**
     * Enforce the passowrd history setting.
     * @param policySettings
     * @param policySetting
     */
    protected void applyPasswordHistory(Map<String,Object> policySettings, String policySetting){
        int pwdHistory = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        devicePolicyManager.setPasswordHistoryLength(componentName, pwdHistory);
        ZENLogger.debug(TAG, "Applied Password History: "+pwdHistory);
    }

    /**
     * Set the status of password sufficient feature.
     * @param settingsStatus
     * @param policySetting
     */
    protected void setIsActivePasswordSufficient(HashMap<String, POLICY_STATUS> settingsStatus, String policySetting){
        boolean isPwdSufficient = false;
        // isActivePasswordSufficient can throw IllegalStateException. In that case the status
        // stays false and is reported as FAILURE.
        try {
            isPwdSufficient = devicePolicyManager.isActivePasswordSufficient();
        } catch (IllegalStateException ignored){
            ZENLogger.debug(TAG,"",ignored);
        }
        POLICY_STATUS pwdSufficientStatus = POLICY_STATUS.SUCCESS;
        if(isPwdSufficient == false){
            pwdSufficientStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, pwdSufficientStatus);
        ZENLogger.debug(TAG, "Status: "+pwdSufficientStatus);
    }

    /**
     * Set the status of minimum lowercase letter required itemMap.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinLowercaseLettersReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minLwCaseLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinLwCaseLetters = devicePolicyManager.getPasswordMinimumLowerCase(componentName);
        POLICY_STATUS minLwCaseLetterStatus = POLICY_STATUS.SUCCESS;
        // A setting succeeds only when the applied value equals the requested value exactly. The
        // same rule holds in every set...Status method below.
        if(appliedMinLwCaseLetters != minLwCaseLetters){
            minLwCaseLetterStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minLwCaseLetterStatus);
        ZENLogger.debug(TAG, "Status:"+minLwCaseLetterStatus);
    }

    /**
     * Set the status of minimum uppercase letter required
     * item.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinUppercaseLettersReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minUpCaseLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinUpCaseLetters = devicePolicyManager.getPasswordMinimumUpperCase(componentName);
        POLICY_STATUS minUpCaseLetterStatus = POLICY_STATUS.SUCCESS;
        if(appliedMinUpCaseLetters != minUpCaseLetters){
            minUpCaseLetterStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minUpCaseLetterStatus);
        ZENLogger.debug(TAG, "Status:"+minUpCaseLetterStatus);
    }

    /**
     * Set the status of minimum symbols required item.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinSymbolsReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minSymbols = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinSymbols = devicePolicyManager.getPasswordMinimumSymbols(componentName);
        POLICY_STATUS minSymbolStatus = POLICY_STATUS.SUCCESS;
        if(appliedMinSymbols != minSymbols){
            minSymbolStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minSymbolStatus);
        ZENLogger.debug(TAG, "Status:"+minSymbolStatus);
    }

    /**
     * Set the status of minimum numbers required
     * item.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinNumberReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minNumbers = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinNumbers = devicePolicyManager.getPasswordMinimumNumeric(componentName);
        POLICY_STATUS minNumberStatus = POLICY_STATUS.SUCCESS;
        if(appliedMinNumbers != minNumbers){
            minNumberStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minNumberStatus);
        ZENLogger.debug(TAG, "Status:"+minNumberStatus);
    }

    /**
     * Set the status of the minimum non-lettered character required
     * item.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinNonLettersReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minNonLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinNonLetters = devicePolicyManager.getPasswordMinimumNonLetter(componentName);
        POLICY_STATUS minNonLetterStatus = POLICY_STATUS.SUCCESS;
        if(appliedMinNonLetters != minNonLetters){
            minNonLetterStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minNonLetterStatus);
        ZENLogger.debug(TAG, "Status:"+minNonLetterStatus);
    }

    /**
     * Set the status of minimum letter required item.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMinLettersReqStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int minLetters = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedMinLetters = devicePolicyManager.getPasswordMinimumLetters(componentName);
        POLICY_STATUS minLetterStatus = POLICY_STATUS.SUCCESS;
        if(appliedMinLetters != minLetters){
            minLetterStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, minLetterStatus);
        ZENLogger.debug(TAG, "Status:"+minLetterStatus);
    }

    /**
     * Set the status of the maximum unlock attempts for
     * the device.
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setMaxUnlockAttemptsStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int deviceMaxUnlockAttemptsToWipe = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedDeviceMaxUnlockAttemptToWipe = devicePolicyManager.getMaximumFailedPasswordsForWipe(componentName);
        POLICY_STATUS deviceUnlockAttemptStatus = POLICY_STATUS.SUCCESS;
        if(appliedDeviceMaxUnlockAttemptToWipe != deviceMaxUnlockAttemptsToWipe){
            deviceUnlockAttemptStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, deviceUnlockAttemptStatus);
        ZENLogger.debug(TAG, "Status:"+deviceUnlockAttemptStatus);
    }

    /**
     * Set the status of the inactivity lock timeout
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setInactivityLockTimeoutStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int deviceLockTimeout = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        // Despite its name, this value is in milliseconds so it can be compared directly with
        // getMaximumTimeToLock.
        long deviceLockTimeoutMins = deviceLockTimeout * 60 * 1000L;
        long appliedDeviceLockTimeoutMins = devicePolicyManager.getMaximumTimeToLock(componentName);
        POLICY_STATUS deviceLockStatus = POLICY_STATUS.SUCCESS;
        if(appliedDeviceLockTimeoutMins != deviceLockTimeoutMins){
            deviceLockStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, deviceLockStatus);
        ZENLogger.debug(TAG, "Status:"+deviceLockStatus);
    }

    /**
     * Set the status of the Require Encryption on device
     * item
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setDeviceEncryptionStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        IEnterpriseSettingTask iEnterpriseSettingTask = EnterpriseTaskManager.getInstance().getEnterpriseSettingTaskManager();
        iEnterpriseSettingTask.setDeviceEncryptionStatus(settingsStatus,policySettings,policySetting);
    }

    /**
     * Set the status of the password history length
     * item
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setPasswordHistoryStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int pwdHistory = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        int appliedPwdHistory = devicePolicyManager.getPasswordHistoryLength(componentName);
        POLICY_STATUS pwdHistoryStatus = POLICY_STATUS.SUCCESS;
        if(appliedPwdHistory != pwdHistory){
            pwdHistoryStatus = POLICY_STATUS.FAILURE;
        }
        settingsStatus.put(policySetting, pwdHistoryStatus);
        ZENLogger.debug(TAG, "Status:"+pwdHistoryStatus);
    }

    /**
     * Set the status of the password expiring item
     * @param settingsStatus
     * @param policySettings
     * @param policySetting
     */
    protected void setPasswordExpirationStatus(HashMap<String, POLICY_STATUS> settingsStatus, Map<String,Object> policySettings, String policySetting){
        int pwdExpDays = Integer.parseInt(String.valueOf(policySettings.get(policySetting)));
        // This must use the same days-to-milliseconds conversion as applyPasswordExpirationDays,
        // or a correctly applied value would be reported as a failure.
        long pwdExpDaysTimeout = (pwdExpDays * 86400000L);
        long appliedPwdExpDaysTimeout = devicePolicyManager.getPasswordExpirationTimeout(componentName);
        ZENLogger.debug(TAG, "Applied PwdExpDaysTimeout "+appliedPwdExpDaysTimeout);
        POLICY_STATUS pwdExpStatus = POLICY_STATUS.SUCCESS;
        if(appliedPwdExpDaysTimeout != pwdExpDaysTimeout){
            pwdExpStatus = POLICY_STATUS.FAILURE;
        }
        ZENLogger.debug(TAG, "Status: "+pwdExpStatus);
        settingsStatus.put(policySetting, pwdExpStatus);
    }

    /**
     * Returns the status of Minimum password length.
     * @param settingsStatus
     * @param minPwdLength
     * @param setting could be either AEMinimumPasswordLength or MinimumPasswordLength
     */
    protected void setMinPasswordLengthStatus(HashMap<String, POLICY_STATUS> settingsStatus, int minPwdLength, String setting){

        // Compares the requested length with what the device policy manager reports now. The
        // caller passes the length as an int, so no parsing happens here.
        int appliedMinPwdLength = devicePolicyManager.getPasswordMinimumLength(componentName);
        // The maximum length depends on the quality already in force, so the quality must be
        // applied before this check runs.
        int maxAllowedPwdLength = devicePolicyManager.getPasswordMaximumLength(devicePolicyManager.getPasswordQuality(componentName));
        POLICY_STATUS status=POLICY_STATUS.SUCCESS;
        POLICY_STATUS minPwdLengthStatus;
        if(appliedMinPwdLength!=minPwdLength){
            // A mismatch still counts as success in two cases. If the requested length is below 4,
            // a mismatch is accepted. If the requested length is above the maximum the current
            // quality allows, the applied length must equal that maximum. Example: with a maximum
            // of 16, a request of 20 succeeds only when 16 is applied. A request of 2 succeeds
            // whatever is applied.
            if(minPwdLength>=4 && minPwdLength<=maxAllowedPwdLength) {
                //this case could be the result of direct abide. In direct abide the length could be between 4 to max
                minPwdLengthStatus=POLICY_STATUS.FAILURE;
            }else{
                if(minPwdLength>maxAllowedPwdLength) {
                    if((appliedMinPwdLength!=maxAllowedPwdLength) ){
                        //the applied length should have been capped at the max allowed length
                        minPwdLengthStatus=POLICY_STATUS.FAILURE;
                    }else {
                        minPwdLengthStatus=POLICY_STATUS.SUCCESS;
                    }
                }else{//Less than 4
                    minPwdLengthStatus=POLICY_STATUS.SUCCESS;
                }

            }
        }else{
            minPwdLengthStatus=POLICY_STATUS.SUCCESS;
        }
        settingsStatus.put(setting, minPwdLengthStatus);
        ZENLogger.debug(TAG, "Status: "+minPwdLengthStatus);
    }

    /**
     * Properly sets the status for SSO settings
     * @param settingsStatus the map in which the ssp should be set
     * @param setting the setting for which you want to set the status (Ex AEUseSingleSignOn)
     */
    protected void setSSOSettingsStatus(HashMap<String,POLICY_STATUS> settingsStatus, String setting){
        // SSO is reported as IGNORED instead of FAILURE when it was not enabled at construction.
        settingsStatus.put(setting, sso? POLICY_STATUS.SUCCESS : POLICY_STATUS.IGNORED);
    }

    /**
     * Returns the corresponding android constant for the password quality that is received from GW for the device supported MSP modes
     * @param passwordQuality password quality that is received from GW for the device supported MSP modes
     * @return android constant
     * The corresponding android framework constant, if the passed
     *          {@code passwordQuality} is one among
     *          {AEUnSpecified, AEBiometricWeak, AESomething, AENumeric, AENumericComplex, AEAlphabetic, AEAlphaNumeric, AEComplex}
     *          or the same names without the AE prefix.
     *  In case a match is not found, -1 is returned.
     */
    protected int getPasswordQualityConstant(String passwordQuality) {
        ZENLogger.debug(TAG, "getPasswordQualityConstant method called with parameter:"+passwordQuality);
        int pwdQuality = -1;

        // The switch on a String is case-sensitive. Prefixed and unprefixed names map to the same
        // constants.
        switch (passwordQuality) {
            case "AEUnSpecified":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
                break;

            case "AEBiometricWeak":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK;
                break;

            case "AESomething":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
                break;

            case "AENumeric":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
                break;

            case "AENumericComplex":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX;
                break;

            case "AEAlphabetic":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
                break;

            case "AEAlphaNumeric":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
                break;

            case "AEComplex":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
                break;
            case "UnSpecified":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
                break;

            case "BiometricWeak":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK;
                break;

            case "Something":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
                break;

            case "Numeric":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
                break;

            case "NumericComplex":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX;
                break;

            case "Alphabetic":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
                break;

            case "AlphaNumeric":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
                break;

            case "Complex":
                pwdQuality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
                break;

            default:
                ZENLogger.debug(TAG, "Password Quality:"+passwordQuality + " is not matching to any of password qualities supported on this device");
                break;
        }
        return pwdQuality;
    }

    /**
     * Returns whether the NumericComplex and above password quality tightening is supported.
     * @return true, if the OS version does not support the NumericComplex and above password
     *  quality tightening, else false.
     */
    protected boolean isNumericComplexNotSupported() {
        boolean isNumComplexNotSupported = false;
        // Anything at or below KITKAT reports that NumericComplex is not supported.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            isNumComplexNotSupported = true;
        }
        ZENLogger.debug("","isNumericComplexNotSupported: "+isNumComplexNotSupported);
        return isNumComplexNotSupported;
    }
}

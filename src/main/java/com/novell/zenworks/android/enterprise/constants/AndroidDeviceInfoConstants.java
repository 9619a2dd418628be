package com.novell.zenworks.android.enterprise.constants;

public class AndroidDeviceInfoConstants {

    public static final String ANDROID_DEVICE_BASIC_SETTINGS_GROUP = "AndroidDeviceBasicSettingsGroup";
    /**
     * Setting keys inside the basic settings group; AE_SUPPORTED belongs to the enterprise group.
     */
    public static final String ANDROID_SECURITY_PATCH_LEVEL = "ANDROID_SECURITY_PATCH_LEVEL";
    public static final String ANDROID_ENTERPRISE_SETTINGS_GROUP = "AndroidEnterpriseSettingsGroup";
    public static final String AE_SUPPORTED = "AE_SUPPORTED";
    //used to determine if the ZenAgent has generated the unlock token or not.
    public static final String ANDROID_UNLOCK_TOKEN_ACTIVATION_STATUS = "UnlockTokenActivationStatus";
}

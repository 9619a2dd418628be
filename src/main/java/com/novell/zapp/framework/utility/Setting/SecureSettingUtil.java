package com.novell.zapp.framework.utility.Setting;

import android.content.ContentResolver;
import android.provider.Settings;

import com.novell.zapp.ZENworksApp;

/**
 * Reads the device's secure and global settings.
 */
public class SecureSettingUtil {

    private static final SecureSettingUtil instance = new SecureSettingUtil();

    private SecureSettingUtil() {
    }

    public static SecureSettingUtil getInstance() {
        return instance;
    }

    private ContentResolver getContentResolver() {
        return ZENworksApp.getInstance().getContentResolver();
    }

    public String getString(String name) {
        // Null when the setting has no value.
        return Settings.Secure.getString(getContentResolver(), name);
    }

    /**
     * Looks the setting up among the global settings first, where newer releases keep settings
     * such as data roaming, then among the secure ones.
     */
    public int getIntSecureSetting(String name) throws Settings.SettingNotFoundException {
        try {
            return Settings.Global.getInt(getContentResolver(), name);
        } catch (Settings.SettingNotFoundException e) {
            // Also reached when the global value is not an integer. If the secure lookup fails
            // too, its SettingNotFoundException goes to the caller.
            return Settings.Secure.getInt(getContentResolver(), name);
        }
    }
}

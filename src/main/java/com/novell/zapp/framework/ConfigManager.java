/*
 * Stores the app's settings as key-value pairs in one private preferences file, with one shared
 * instance serving every caller. Each setter, delete and clear commits synchronously, so the
 * returned boolean tells whether the write was saved before the method returned.
 */
package com.novell.zapp.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.utility.Constants;

/**
 * The app's settings, kept in its private shared preferences and written at once.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Fetched anew from the app object's context on each call instead of being cached in a field.
     */
    private SharedPreferences getPreferences() {
        return ZENworksApp.getInstance().getContext()
                .getSharedPreferences(Constants.CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE);
    }

    public String retrieveString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean setString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    public boolean retrieveBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    public int retrieveInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public boolean setInt(String key, int value) {
        return getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * All keys are removed through one editor and one commit, so they go together. Keys that are
     * absent are skipped, and an empty argument list still commits.
     */
    public boolean delete(String... keys) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        return editor.commit();
    }

    public boolean clear() {
        return getPreferences().edit().clear().commit();
    }
}

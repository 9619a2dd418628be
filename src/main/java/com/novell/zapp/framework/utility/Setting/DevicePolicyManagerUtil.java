/*
 * Wraps DevicePolicyManager calls for the app's device admin, fetching the manager and the admin
 * component from the app object on every call. Several setters also store their value in
 * preferences, and the matching getters read that stored copy instead of asking the platform.
 * Camera, auto-time-required and trust-agent settings go straight to the platform both ways.
 * Global settings take their own route for the two time settings on API 30 and later.
 */
package com.novell.zapp.framework.utility.Setting;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;

import java.util.List;

/**
 * Device policies that the app's admin sets. Volume mute and the cross-profile settings read back
 * what the app last set, which is what the platform reports for the app's own admin, also on
 * hosts that do not keep these settings. Public Play Store access has no device call: the server
 * enforces it through Google Play, and the device keeps what the policy asked for. A global
 * setting reads back from the platform, or what the app last wrote where the platform has no entry.
 */
public class DevicePolicyManagerUtil {

    /**
     * Prefix for every stored copy, such as "dpm_masterVolumeMuted", keeping these apart from
     * other keys in the shared settings file.
     */
    private static final String KEY_PREFIX = "dpm_";

    private static final DevicePolicyManagerUtil instance = new DevicePolicyManagerUtil();

    private DevicePolicyManagerUtil() {
    }

    public static DevicePolicyManagerUtil getInstance() {
        return instance;
    }

    private DevicePolicyManager getDevicePM() {
        return ZENworksApp.getInstance().getDevicePM();
    }

    private ComponentName getAdmin() {
        return ZENworksApp.getInstance().getDeviceAdminReceiver();
    }

    /**
     * Stored in the same preferences as ConfigManager's other settings, so ConfigManager.clear
     * removes these too.
     */
    private static void keep(String name, boolean value) {
        ConfigManager.getInstance().setBoolean(KEY_PREFIX + name, value);
    }

    private static boolean kept(String name, boolean defaultValue) {
        return ConfigManager.getInstance().retrieveBoolean(KEY_PREFIX + name, defaultValue);
    }

    public boolean isAdminActive() {
        return getDevicePM().isAdminActive(getAdmin());
    }

    public void setCameraDisabled(boolean disabled) {
        getDevicePM().setCameraDisabled(getAdmin(), disabled);
    }

    public boolean getCameraDisabled() {
        return getDevicePM().getCameraDisabled(getAdmin());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setAutoTimeRequired(boolean required) {
        getDevicePM().setAutoTimeRequired(getAdmin(), required);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean getAutoTimeRequired() {
        // Asked without the admin component, so the answer covers the whole device, not only this
        // admin.
        return getDevicePM().getAutoTimeRequired();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setMasterVolumeMuted(boolean muted) {
        getDevicePM().setMasterVolumeMuted(getAdmin(), muted);
        // Saved after the platform call, so when that call throws nothing is stored and the getter
        // keeps the old value.
        keep("masterVolumeMuted", muted);
    }

    public boolean isMasterVolumeMuted() {
        // False until the setter has run once.
        return kept("masterVolumeMuted", false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setCrossProfileCallerIdDisabled(boolean disabled) {
        getDevicePM().setCrossProfileCallerIdDisabled(getAdmin(), disabled);
        keep("crossProfileCallerIdDisabled", disabled);
    }

    public boolean getCrossProfileCallerIdDisabled() {
        return kept("crossProfileCallerIdDisabled", false);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void setCrossProfileContactsSearchDisabled(boolean disabled) {
        getDevicePM().setCrossProfileContactsSearchDisabled(getAdmin(), disabled);
        keep("crossProfileContactsSearchDisabled", disabled);
    }

    public boolean getCrossProfileContactsSearchDisabled() {
        return kept("crossProfileContactsSearchDisabled", false);
    }

    public void allowPublicPlayStoreAccess(boolean allow) {
        keep("publicPlayStoreAccessAllowed", allow);
    }

    public boolean isPublicPlayStoreAccessAllowed() {
        // True until a policy has set it: access counts as allowed by default.
        return kept("publicPlayStoreAccessAllowed", true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setTrustAgentConfiguration(ComponentName agent, PersistableBundle configuration) {
        getDevicePM().setTrustAgentConfiguration(getAdmin(), agent, configuration);
    }

    /**
     * The configuration that the app's admin set for the trust agent, or null
     */
    @TargetApi(Build.VERSION_CODES.M)
    public PersistableBundle getTrustAgentConfiguration(ComponentName agent) {
        List<PersistableBundle> configurations = getDevicePM().getTrustAgentConfiguration(getAdmin(), agent);
        // Only the first bundle of the returned list is used.
        return configurations == null || configurations.isEmpty() ? null : configurations.get(0);
    }

    public void setGlobalSetting(String setting, String value) {
        // On API 30 and later the two time settings use their own admin calls. "1" enables them
        // and any other value, null included, disables them, and nothing is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Settings.Global.AUTO_TIME.equals(setting)) {
            getDevicePM().setAutoTimeEnabled(getAdmin(), "1".equals(value));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Settings.Global.AUTO_TIME_ZONE.equals(setting)) {
            getDevicePM().setAutoTimeZoneEnabled(getAdmin(), "1".equals(value));
        } else {
            // Other settings use the generic call and keep a string copy for the getter's
            // fallback.
            getDevicePM().setGlobalSetting(getAdmin(), setting, value);
            ConfigManager.getInstance().setString(KEY_PREFIX + setting, value);
        }
    }

    public String getGlobalSetting(String setting) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Settings.Global.AUTO_TIME.equals(setting)) {
            // Reports "1" or "0" for the time settings, whatever string was passed when they were
            // set.
            return getDevicePM().getAutoTimeEnabled(getAdmin()) ? "1" : "0";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Settings.Global.AUTO_TIME_ZONE.equals(setting)) {
            return getDevicePM().getAutoTimeZoneEnabled(getAdmin()) ? "1" : "0";
        }
        String value = Settings.Global.getString(ZENworksApp.getInstance().getContentResolver(), setting);
        // The platform's value wins. The stored copy is used only when Settings.Global has no
        // entry, and is null when this app never wrote the setting.
        return value != null ? value : ConfigManager.getInstance().retrieveString(KEY_PREFIX + setting, null);
    }
}

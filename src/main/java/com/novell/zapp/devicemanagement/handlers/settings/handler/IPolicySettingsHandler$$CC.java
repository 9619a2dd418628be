package com.novell.zapp.devicemanagement.handlers.settings.handler;

import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Default method bodies for {@link IPolicySettingsHandler}.
 */
public abstract class IPolicySettingsHandler$$CC {
    /**
     * Static default bodies with the handler passed as _this; none of them reads it. The defaults
     * mean "no dependency, no extra data".
     */
    public static Object getAdditionalData(IPolicySettingsHandler _this) {
        // An empty string instead of null, so callers can use the value without a null check.
        return "";
    }

    public static boolean needDependentSetting(IPolicySettingsHandler _this) {
        return false;
    }

    public static boolean hasAdditionalData(IPolicySettingsHandler _this) {
        return false;
    }

    public static MobileConstants.POLICY_STATUS getDependentSettingStatus(IPolicySettingsHandler _this, String id) {
        return MobileConstants.POLICY_STATUS.IGNORED;
    }

    public static Object getDependentSettingAppliedValue(IPolicySettingsHandler _this, String id) {
        return "N/A";
    }

}

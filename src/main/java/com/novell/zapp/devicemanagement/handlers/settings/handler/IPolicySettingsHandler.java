package com.novell.zapp.devicemanagement.handlers.settings.handler;

import com.novell.zapp.devicemanagement.handlers.IAbstractHandler;
import com.novell.zenworks.mobile.constants.MobileConstants;

public interface IPolicySettingsHandler extends IAbstractHandler {
    /**
     * Method provides custom implementation for enforcing values received
     * @param o : device data from MDM Server
     * @param dm: device handler associated
     */
    public void enforceSetting(Object o, IHandlerDataManager dm);

    /**
     * Returns status of the handler
     */
    public MobileConstants.POLICY_STATUS getStatus();

    /**
     * Returns true, if the current handler required additional data from its dependent setting
     */
    public default boolean needDependentSetting() {
        return false;
    }

    /**
     * Status of the dependent setting with the given name; the default body returns IGNORED.
     */
    public default MobileConstants.POLICY_STATUS getDependentSettingStatus(String name) {
        return MobileConstants.POLICY_STATUS.IGNORED;
    }

    /**
     * Default body returns the string "N/A", not null.
     */
    public default Object getDependentSettingAppliedValue(String name) {
        return "N/A";
    }

    /**
     * Callers should read getAdditionalData only when this is true; both have matching defaults.
     */
    public default boolean hasAdditionalData() {
        return false;
    }

    /**
     * An empty string instead of null, so callers can use the value without a null check.
     */
    public default Object getAdditionalData() {
        return "";
    }

    public Object getAppliedSettingValue();

}

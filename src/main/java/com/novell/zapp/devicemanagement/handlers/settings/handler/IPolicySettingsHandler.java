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
    public boolean needDependentSetting();

    /**
     * Status of the dependent setting with the given name; the default body in
     * IPolicySettingsHandler$$CC returns IGNORED.
     */
    public MobileConstants.POLICY_STATUS getDependentSettingStatus(String name);

    /**
     * Default body returns the string "N/A", not null.
     */
    public Object getDependentSettingAppliedValue(String name);

    /**
     * Callers should read getAdditionalData only when this is true; both have matching defaults.
     */
    public boolean hasAdditionalData();

    public Object getAdditionalData();

    public Object getAppliedSettingValue();

}

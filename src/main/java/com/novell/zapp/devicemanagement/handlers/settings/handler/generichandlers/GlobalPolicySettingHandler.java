/*
 * Subclasses name one global setting, its default, and whether it is boolean and inverted; this
 * base writes it through DevicePolicyManagerUtil and reads it back as a string. A boolean is
 * written through toGlobalValue as "1" or "0" and is read back as true only when it equals "1".
 * The value last written stays in settingToApply, which getStatus compares against the current
 * global value. Write and read errors are logged and never thrown.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.IHandlerDataManager;
import com.novell.zapp.devicemanagement.handlers.settings.handler.IPolicySettingsHandler;
import com.novell.zapp.devicemanagement.handlers.settings.util.DeviceControlPolicyUtility;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Base for settings backed by one global setting, which the device owner writes. A withdrawn
 * setting writes its default value.
 */
public abstract class GlobalPolicySettingHandler implements IPolicySettingsHandler {

    protected static final String TAG = GlobalPolicySettingHandler.class.getSimpleName();
    protected DevicePolicyManagerUtil devicePolicyManagerUtil = DevicePolicyManagerUtil.getInstance();
    /**
     * Policy value or default last written; null only when getDefaultValue returns null.
     */
    protected Object settingToApply;

    @Override
    public void enforceSetting(Object value, IHandlerDataManager dataManager) {
        settingToApply = value != null ? value : getDefaultValue();
        try {
            ZENLogger.debug(TAG, "Writing global setting {0}: {1}", getSetting(), settingToApply);
            // The conversion runs here as on the status check, so both compare the same form; a
            // failed write is only logged and later reads as FAILURE or a mismatch.
            devicePolicyManagerUtil.setGlobalSetting(getSetting(), toGlobalValue(settingToApply));
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
    }

    /**
     * Booleans are written as "1" or "0", negated if the global setting has the opposite sense
     */
    private String toGlobalValue(Object value) {
        if (!isBoolean()) {
            return String.valueOf(value);
        }
        boolean setting = Boolean.parseBoolean(String.valueOf(value));
        // Setting true with doNegate false gives "1", with doNegate true gives "0"; any text other
        // than "true", including "null", counts as false.
        return (doNegate() != setting) ? "1" : "0";
    }

    @Override
    public MobileConstants.POLICY_STATUS getStatus() {
        MobileConstants.POLICY_STATUS settingStatus = MobileConstants.POLICY_STATUS.FAILURE;
        try {
            // Read before the admin check; an exception from this read also leaves FAILURE.
            String current = devicePolicyManagerUtil.getGlobalSetting(getSetting());
            if (!devicePolicyManagerUtil.isAdminActive()) {
                ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting the status as " +
                        "Failure for {0}", getSettingName());
            } else if (isBoolean()) {
                // The device counts as true only for "1", so null or any other value is false;
                // with setting true and doNegate, the device must hold "0".
                settingStatus = new DeviceControlPolicyUtility().getSettingStatus(
                        Boolean.parseBoolean(String.valueOf(settingToApply)), "1".equals(current),
                        TAG, getSettingName(), doNegate());
            } else if (toGlobalValue(settingToApply).equals(current)) {
                settingStatus = MobileConstants.POLICY_STATUS.SUCCESS;
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
        return settingStatus;
    }

    @Override
    public Object getAppliedSettingValue() {
        String current = devicePolicyManagerUtil.getGlobalSetting(getSetting());
        // Booleans are reported in the setting's sense, so "0" with doNegate gives "true"; other
        // settings give the raw value, which may be null.
        return isBoolean() ? String.valueOf(doNegate() != "1".equals(current)) : current;
    }

    /**
     * @return name of the global setting
     */
    protected abstract String getSetting();

    /**
     * @return the value written when the policy has no value for the setting
     */
    protected abstract Object getDefaultValue();

    protected abstract boolean isBoolean();

    protected abstract boolean doNegate();

    protected abstract String getSettingName();
}

/*
 * Subclasses supply the device policy calls that apply, remove and read back one restriction, and
 * this base routes enforceSetting to them and judges the result. The received value is kept in
 * settingToApply, so a later getStatus or getAppliedSettingValue on the same instance compares the
 * device with the last enforced value. PolicySettingsManager makes each handler once, which is why
 * that field outlives the call. Exceptions never leave these methods; they are logged, and a
 * failed apply shows up only as FAILURE in getStatus.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.IHandlerDataManager;
import com.novell.zapp.devicemanagement.handlers.settings.handler.IPolicySettingsHandler;
import com.novell.zapp.devicemanagement.handlers.settings.util.DeviceControlPolicyUtility;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Base for settings backed by a device policy call of the app's admin.
 */
public abstract class DevicePolicySettingsHandler implements IPolicySettingsHandler {

    protected static final String TAG = DevicePolicySettingsHandler.class.getSimpleName();
    protected DevicePolicyManagerUtil devicePolicyManagerUtil;
    /**
     * Last value received, null after a withdrawal and before any enforcement; getStatus compares
     * the device against it.
     */
    protected Object settingToApply;

    public DevicePolicySettingsHandler() {
        devicePolicyManagerUtil = DevicePolicyManagerUtil.getInstance();
    }

    /**
     * Applies the received value, or removes the restriction if no value is received
     */
    @Override
    public void enforceSetting(Object value, IHandlerDataManager dataManager) {
        // Stored before applying, so that if applying throws, getStatus still checks the device
        // against the requested value.
        settingToApply = value;
        try {
            if (value != null) {
                applyRestriction(value);
            } else {
                removeRestriction();
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
    }

    @Override
    public MobileConstants.POLICY_STATUS getStatus() {
        // FAILURE is the default that an inactive admin, a mismatch or an exception all leave in
        // place.
        MobileConstants.POLICY_STATUS settingStatus = MobileConstants.POLICY_STATUS.FAILURE;
        try {
            if (!devicePolicyManagerUtil.isAdminActive()) {
                ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting the status as " +
                        "Failure for {0}", getSettingName());
            } else if (isRestrictionBoolean()) {
                // A null settingToApply becomes "null", which parses as false, so after a removal
                // the device is expected to read false, or true when doNegate; with value "true"
                // and doNegate, the device must read false.
                settingStatus = new DeviceControlPolicyUtility().getSettingStatus(
                        Boolean.parseBoolean(String.valueOf(settingToApply)), (Boolean) getAppliedSetting(),
                        TAG, getSettingName(), doNegate());
            } else if (String.valueOf(settingToApply).equals(String.valueOf(getAppliedSetting()))) {
                settingStatus = MobileConstants.POLICY_STATUS.SUCCESS;
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
        return settingStatus;
    }

    @Override
    public Object getAppliedSettingValue() {
        Object applied = getAppliedSetting();
        // With doNegate the device value is flipped into the setting's sense, so a device false is
        // reported as "true"; otherwise the device value is reported as text.
        return isRestrictionBoolean() && doNegate() ? String.valueOf(!(Boolean) applied) : String.valueOf(applied);
    }

    protected abstract void removeRestriction();

    protected abstract void applyRestriction(Object requestedValue);

    protected abstract boolean isRestrictionBoolean();

    /**
     * @return {@code true} if the device state has the opposite sense of the setting value
     */
    protected abstract boolean doNegate();

    protected abstract String getSettingName();

    protected abstract Object getAppliedSetting();
}

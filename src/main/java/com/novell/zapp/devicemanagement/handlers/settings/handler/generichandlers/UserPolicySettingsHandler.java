package com.novell.zapp.devicemanagement.handlers.settings.handler.generichandlers;

import com.novell.zapp.devicemanagement.handlers.settings.handler.IHandlerDataManager;
import com.novell.zapp.devicemanagement.handlers.settings.handler.IPolicySettingsHandler;
import com.novell.zapp.devicemanagement.handlers.settings.util.DeviceControlPolicyUtility;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zapp.framework.utility.Setting.UserManagerUtil;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Base for settings backed by one user restriction. A setting value of true clears the restriction
 * and false adds it, so the setting means "allowed" while the restriction means "blocked".
 */
public abstract class UserPolicySettingsHandler implements IPolicySettingsHandler {

    protected static final String TAG = UserPolicySettingsHandler.class.getSimpleName();
    /**
     * Holds the last parsed value only. getStatus reports it, and it stays false until
     * applyRestriction runs.
     */
    protected boolean settingToApply;

    public UserPolicySettingsHandler() {
        settingToApply = false;
    }

    /**
     * Applies the received value to the user restriction, or clears the user restriction
     * if no value is received
     */
    @Override
    public void enforceSetting(Object value, IHandlerDataManager dataManager) {

        try {
            // A null value means the setting was withdrawn, so the restriction is cleared and the
            // device falls back to unrestricted.
            if (value != null) {
                applyRestriction(value);
            } else {
                clearRestriction();
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
    }

    /**
     * Clears/Removes the user restriction
     */
    protected void clearRestriction() {
        ZENLogger.debug(TAG, "Clearing user restriction for: " + getUserRestriction());
        UserManagerUtil.getInstance().clearUserRestriction(getUserRestriction());

    }

    /**
     * Clears the user restriction if value is true, adds it otherwise
     */
    protected void applyRestriction(Object value) {
        // Any value whose text is not "true", ignoring case, parses as false. Such a value adds
        // the restriction, so the result is to block, not to allow.
        settingToApply = Boolean.parseBoolean(String.valueOf(value));
        if (settingToApply) {
            ZENLogger.debug(TAG, "Clearing user restriction for: " + getUserRestriction());
            UserManagerUtil.getInstance().clearUserRestriction(getUserRestriction());
        } else {
            ZENLogger.debug(TAG, "Adding user restriction for: " + getUserRestriction());
            UserManagerUtil.getInstance().addUserRestriction(getUserRestriction());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MobileConstants.POLICY_STATUS getStatus() {

        boolean isUserRestricted = false;
        boolean isApplied;
        MobileConstants.POLICY_STATUS settingStatus = MobileConstants.POLICY_STATUS.FAILURE;
        try {
            // Without device admin the restriction state is not checked, and the status stays
            // FAILURE.
            if (!DevicePolicyManagerUtil.getInstance().isAdminActive()) {
                ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting the status as " +
                        "Failure for {0}", getSettingName());
            } else {
                isUserRestricted = isUserRestricted();
                // This is logged for diagnosis only. The returned status comes from
                // getSettingStatus, which gets the raw inputs.
                isApplied = (doNegate() != isUserRestricted);
                ZENLogger.debug(TAG, "Setting received : " + getSettingName() + " : {0} ; Is applied " +
                        getSettingName() + " : {1}", settingToApply, isApplied);

                DeviceControlPolicyUtility deviceControlPolicyUtility = new DeviceControlPolicyUtility();
                settingStatus = deviceControlPolicyUtility.getSettingStatus(
                        settingToApply, isUserRestricted, TAG, getSettingName(), doNegate());
            }

        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
        return settingStatus;
    }

    /**
     * Returns true if particular UserRestriction is present, false otherwise.
     *
     * @return true if the associated user restriction is present or false if its absent
     */
    public boolean isUserRestricted() {

        return UserManagerUtil.getInstance().hasUserRestriction(getUserRestriction());
    }

    /**
     * Returns the current value of the setting
     *
     * @return current setting value.
     */
    @Override
    public Object getAppliedSettingValue() {
        // For example, with the restriction present and doNegate true, this returns "false". It
        // returns a String, not a Boolean.
        String value = doNegate() ? String.valueOf(!isUserRestricted()) : String.valueOf(isUserRestricted());
        return value;
    }

    /**
     * Return the name of the setting associated to the Handler implementation
     *
     * @return name of the feature
     */
    protected abstract String getSettingName();

    /**
     * Returns the corresponding UserRestriction string to query or apply or clear
     *
     * @return UserRestriction to clear or apply
     */
    protected abstract String getUserRestriction();

    /**
     * @return {@code true} if the setting value is the negation of the user restriction state
     */
    protected abstract boolean doNegate();
}

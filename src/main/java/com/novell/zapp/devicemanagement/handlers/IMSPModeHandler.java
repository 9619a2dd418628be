package com.novell.zapp.devicemanagement.handlers;

import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;

import java.util.HashMap;
import java.util.Map;

public interface IMSPModeHandler {

    /**
     * This method process the setting sent by ZENworks server and save them in configuration file.
     * Setting sent by ZENworks can not be null.
     *
     * @param mobilePolicyBean Instance of Policy bean
     */
    void processPolicySettings(MobilePolicyBean mobilePolicyBean);

    /**
     * This method executes the setting present in the configuration file.
     */
    void applyPolicySettings(MobilePolicyBean mobilePolicyBean);

    /**
     * This method is use to get the settings process status.
     */
    HashMap<String, MobileConstants.POLICY_STATUS> getSettingStatus(MobilePolicyBean mobilePolicyBean);

    /**
     * Returns the settings this handler has applied, keyed by setting name.
     * FTPSettingsStatusUploader merges these maps into the uploaded status.
     */
    Map<String, Object> getAppliedSettingsValue();
}

/*
 * Holds per-device compliance results bound from JSON by Jackson: a device GUID plus restriction
 * and remediation maps, each keyed by a string with a MobileConstants.COMPLIANCE_POLICY_STATUS
 * value. The shape mirrors CompliancePolicyBean, but the JSON keys differ (deviceGuid rather than
 * deviceUID, and the names ending in SettingsStatus). Unknown JSON properties are skipped, and
 * absent ones leave their field null.
 */
package com.novell.zenworks.mobile.policies;

import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CompliancePolicyStatusBean {
    private String deviceGuid;
    private Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> restrictionSettingsStatus;
    private Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> remediationSettingsStatus;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> getRestrictionSettingsStatus() {
        return restrictionSettingsStatus;
    }

    /**
     * Stores the caller's map reference as is, so later changes to that map show through this
     * bean.
     */
    public void setRestrictionSettingsStatus(Map<String,
            MobileConstants.COMPLIANCE_POLICY_STATUS> restrictionSettingsStatus) {
        this.restrictionSettingsStatus = restrictionSettingsStatus;
    }

    public Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> getRemediationSettingsStatus() {
        return remediationSettingsStatus;
    }

    public void setRemediationSettingsStatus(Map<String,
            MobileConstants.COMPLIANCE_POLICY_STATUS> remediationSettingsStatus) {
        this.remediationSettingsStatus = remediationSettingsStatus;
    }

    /**
     * The setter name fixes the JSON key as deviceGuid, which differs from the deviceUID key used
     * by CompliancePolicyBean.
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    @Override
    public String toString() {
        return "CompliancePolicyStatusBean{" +
                "deviceGuid='" + deviceGuid + '\'' +
                ", restrictionSettingsStatus=" + restrictionSettingsStatus +
                ", remediationSettingsStatus=" + remediationSettingsStatus +
                '}';
    }

}

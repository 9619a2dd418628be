/*
 * Holds one device's compliance policy as bound from JSON by Jackson: a device identifier plus a
 * restriction map and a remediation map, each keyed by a string with a
 * MobileConstants.COMPLIANCE_POLICY_SETTING value. Jackson fills it through the setters and skips
 * any JSON property that has no matching setter. Fields left unset stay null.
 */
package com.novell.zenworks.mobile.policies;

import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/*
 This class is used to parse compliance policy settings
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompliancePolicyBean {
    private String deviceUID;
    private Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> restrictionMap;
    private Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> remediationMap;

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }
    /**
     * Returns the stored map itself, so a caller that changes it changes this bean.
     */
    public Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> getRestrictionMap() {
        return restrictionMap;
    }

    public void setRestrictionMap(Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> restrictionMap) {
        this.restrictionMap = restrictionMap;
    }

    public Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> getRemediationMap() {
        return remediationMap;
    }

    public void setRemediationMap(Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> remediationMap) {
        this.remediationMap = remediationMap;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null" here.
        return "CompliancePolicyBean{" +
                "deviceUID='" + deviceUID + '\'' +
                ", restrictionMap=" + restrictionMap +
                ", remediationMap=" + remediationMap +
                '}';
    }

}

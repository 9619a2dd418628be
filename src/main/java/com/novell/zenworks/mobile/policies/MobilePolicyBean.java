/*
 * Carries a mobile policy bound from JSON: its type, MDM mode, status GUID and version as strings,
 * plus an untyped settings map. Jackson fills it through the setters, skips unknown properties,
 * and leaves absent ones null.
 */
package com.novell.zenworks.mobile.policies;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MobilePolicyBean {

    private String policyType;
    private String mDMMode;
    private String policyStatusGUID;
    private String version;

    /**
     * With Object values, Jackson binds nested JSON objects as maps, arrays as lists, and scalars
     * as strings, numbers or booleans.
     */
    private Map<String, Object> policySettings;

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public String getMDMMode() {
        return mDMMode;
    }

    public void setMDMMode(String mDMMode) {
        this.mDMMode = mDMMode;
    }

    public String getPolicyStatusGUID() {
        return policyStatusGUID;
    }

    /**
     * The JSON key comes from the setter name, policyStatusGUID, not from this parameter's name.
     */
    public void setPolicyStatusGUID(String policyGUID) {
        this.policyStatusGUID = policyGUID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<String, Object> getPolicySettings() {
        return policySettings;
    }

    public void setPolicySettings(Map<String, Object> policySettings) {
        this.policySettings = policySettings;
    }


}

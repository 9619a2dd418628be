/*
 * Plain data holder with no logic: each field has one getter and one setter that store or return
 * it unchanged. Unknown JSON properties are ignored when it is read, and its fields start as null
 * until set.
 */
package com.novell.zenworks.mobile.policies;

import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The status of one policy on one device: each setting's status, the applied values the handlers
 * add, and the ids of the policy, device and user.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobilePolicyStatusBean {
	private String deviceGuid;
	private String policyStatusGUID;
	/**
	 * The field is capitalised, but the JSON name comes from the getMDMMode/setMDMMode pair, so
	 * renaming those accessors changes the property on the wire.
	 */
	private String MDMMode;
	private String policyType;
	private String version;
	private String userGuid;
	/**
	 * The map passed in is kept as it is, not copied, so later changes made by the caller show
	 * through this bean.
	 */
	private Map<String, MobileConstants.POLICY_STATUS> settingsStatus;
	/**
	 * Typed as Object, so it can hold any shape, a map or a list alike; readers must check the
	 * type before casting.
	 */
	private Object additionalData;

	public String getDeviceGuid() {
		return deviceGuid;
	}

	public void setDeviceGuid(String deviceGuid) {
		this.deviceGuid = deviceGuid;
	}

	public String getPolicyStatusGUID() {
		return policyStatusGUID;
	}

	public void setPolicyStatusGUID(String policyStatusGUID) {
		this.policyStatusGUID = policyStatusGUID;
	}

	public String getMDMMode() {
		return MDMMode;
	}

	public void setMDMMode(String MDMMode) {
		this.MDMMode = MDMMode;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public Map<String, MobileConstants.POLICY_STATUS> getSettingsStatus() {
		return settingsStatus;
	}

	public void setSettingsStatus(Map<String, MobileConstants.POLICY_STATUS> settingsStatus) {
		this.settingsStatus = settingsStatus;
	}

	public Object getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(Object additionalData) {
		this.additionalData = additionalData;
	}
}

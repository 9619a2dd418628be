package com.novell.zenworks.mobile.bundles;

import java.util.Map;

/**
 * The state of one bundle on one device, as reported to the server: Managed, Error,
 * ManagedButUninstalled or UnmanagedButUserInstalled, with a reason and extra data.
 */
public class MobileBundleStatusBean {
	/**
	 * Names the bundle, device and user this status belongs to.
	 */
	private String bundleGuid;
	private String deviceGuid;
	private String userGuid;
	/**
	 * Plain text: nothing here checks that it is one of the four states.
	 */
	private String status;
	private String reason;
	/**
	 * Free-form extra data, null unless set. Because this class has no ignoreUnknown annotation,
	 * Jackson's default rejects unknown fields.
	 */
	private Map<String, Object> additionalData;

	public String getBundleGuid() {
		return bundleGuid;
	}

	public void setBundleGuid(String bundleGuid) {
		this.bundleGuid = bundleGuid;
	}

	public String getDeviceGuid() {
		return deviceGuid;
	}

	public void setDeviceGuid(String deviceGuid) {
		this.deviceGuid = deviceGuid;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Map<String, Object> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(Map<String, Object> additionalData) {
		this.additionalData = additionalData;
	}
}

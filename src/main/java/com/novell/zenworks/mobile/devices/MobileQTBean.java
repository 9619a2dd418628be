/*
 * Records the status of one quick task on a device: its ID, its type, a numeric status, a reason
 * code and a string map of extra data. A four-argument constructor fills in the default reason
 * code, while the no-argument constructor plus setters serve JSON binding.
 */
package com.novell.zenworks.mobile.devices;

import com.novell.zenworks.mobile.quicktasks.QuickTaskStatusReason;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileQTBean {
	private String quickTaskID;
	private String quickTaskType;
	private long status;
	private long reasonCode;
	/**
	 * Has no access modifier, so classes in the same package can read and write it directly, not
	 * only through the accessors.
	 */
	HashMap<String, String> additionalData;

	public String getQuickTaskID() {
		return quickTaskID;
	}

	/**
	 * Leaves every field at its default: null for the ID, type and map, and 0 for status and
	 * reasonCode.
	 */
	public MobileQTBean() {}

	public MobileQTBean(String quickTaskID, String quickTaskType, long status,
			HashMap<String, String> additionalData) {
		// Delegates to the full constructor, supplying the reason code of
		// QuickTaskStatusReason.DEFAULT.
		this(quickTaskID, quickTaskType, status, QuickTaskStatusReason.DEFAULT.reasonCode(), additionalData);
	}

	public MobileQTBean(String quickTaskID, String quickTaskType, long status,
			long reasonCode, HashMap<String, String> additionalData) {
		super();
		this.quickTaskID = quickTaskID;
		this.quickTaskType = quickTaskType;
		this.status = status;
		this.reasonCode = reasonCode;
		// The caller's map is stored by reference, so later changes to it show through
		// getAdditionalData.
		this.additionalData = additionalData;
	}

	public void setQuickTaskID(String quickTaskID) {
		this.quickTaskID = quickTaskID;
	}

	public String getQuickTaskType() {
		return quickTaskType;
	}

	public void setQuickTaskType(String quickTaskType) {
		this.quickTaskType = quickTaskType;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public HashMap<String, String> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(HashMap<String, String> additionalData) {
		this.additionalData = additionalData;
	}

	public long getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(long reasonCode) {
		this.reasonCode = reasonCode;
	}
}

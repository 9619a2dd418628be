/*
 * Summarises one managed device for listing, as plain fields with getters and setters and no
 * checks between them. Jackson ignores JSON properties that have no matching setter.
 */
package com.novell.zenworks.mobile.devices;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileDeviceSummaryBean {
	private String uid;
	private String deviceName;
	/**
	 * Kept as text; no date parsing or format check happens here.
	 */
	private String lastContact;
	/**
	 * A short holds -32768 to 32767 and reads 0 when never set.
	 */
	private short deviceScreenSize;
	private String deviceStatus;
	/**
	 * The array is stored and returned as the same reference, so a caller changing an element
	 * changes this bean.
	 */
	private String[] actions;
	/**
	 * Both flags default to false when not supplied.
	 */
	private boolean activeSyncOnly;
	private boolean deviceInfoCollected;
	/**
	 * Free-form strings; no set of allowed values is enforced here.
	 */
	private String ownership;
	private String platform;
	private String enrollmentMode;
	
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getLastContact() {
		return lastContact;
	}
	public void setLastContact(String lastContact) {
		this.lastContact = lastContact;
	}
	public String getDeviceStatus() {
		return deviceStatus;
	}
	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
	public short getDeviceScreenSize() {
		return deviceScreenSize;
	}
	public void setDeviceScreenSize(short deviceScreenSize) {
		this.deviceScreenSize = deviceScreenSize;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String[] getActions() {
		return actions;
	}
	public void setActions(String[] actions) {
		this.actions = actions;
	}
	public boolean isActiveSyncOnly() {
		return activeSyncOnly;
	}
	public void setActiveSyncOnly(boolean activeSyncOnly) {
		this.activeSyncOnly = activeSyncOnly;
	}
	public boolean isDeviceInfoCollected() {
		return deviceInfoCollected;
	}
	public void setDeviceInfoCollected(boolean deviceInfoCollected) {
		this.deviceInfoCollected = deviceInfoCollected;
	}
	public String getOwnership() {
		return ownership;
	}
	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getEnrollmentMode() {
		return enrollmentMode;
	}
	public void setEnrollmentMode(String enrollmentMode) {
		this.enrollmentMode = enrollmentMode;
	}	
}

/*
 * Plain data holder with no logic: every field has one getter and one setter that store or return
 * it unchanged, with no checks or copies. With Jackson's ignoreUnknown set, properties in the JSON
 * that match no setter are skipped rather than failing the read, so the sender can add fields
 * without breaking this class.
 */
package com.novell.zenworks.mobile.devices;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The device's identity snapshot: telephony ids, addresses, OS, maker and model, screen size
 * category, granted permissions ("a;b;"), Android Enterprise support and the app's mode.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileDeviceBean {
	/**
	 * Each String field stays null until its setter is called, so readers must allow for a value
	 * the device never reported.
	 */
	private String imsiNumber;
	private String imeiNumber;
	private String phoneNumber;
	private String cellularTechnology;
	private String homeCarrierNetwork;
	private String wifiMacAddress;
	private String ipAddress;
	private String blueToothMacAddress;
	/**
	 * A single string, stored as given; nothing here checks its format or length.
	 */
	private String androidID;
	private String serialNumber;
	private String osLanguage;
	private String osVersion;
	private String osName;
	private String deviceMaker;
	private String deviceModel;
	private String deviceScreenSize;
	/**
	 * Kept as one delimited string; splitting it into separate permissions is left to whoever
	 * reads it.
	 */
	private String permissions;
	/**
	 * Free text; no set of allowed modes is enforced here.
	 */
	private String mobileDeviceMode;
	/**
	 * A primitive boolean, so it reads false, not null, when it is never set or is missing from
	 * the JSON.
	 */
	private boolean AESupported;

	public String getImsiNumber() {
		return imsiNumber;
	}

	public void setImsiNumber(String imsiNumber) {
		this.imsiNumber = imsiNumber;
	}

	public String getImeiNumber() {
		return imeiNumber;
	}

	public void setImeiNumber(String imeiNumber) {
		this.imeiNumber = imeiNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCellularTechnology() {
		return cellularTechnology;
	}

	public void setCellularTechnology(String cellularTechnology) {
		this.cellularTechnology = cellularTechnology;
	}

	public String getHomeCarrierNetwork() {
		return homeCarrierNetwork;
	}

	public void setHomeCarrierNetwork(String homeCarrierNetwork) {
		this.homeCarrierNetwork = homeCarrierNetwork;
	}

	public String getWifiMacAddress() {
		return wifiMacAddress;
	}

	public void setWifiMacAddress(String wifiMacAddress) {
		this.wifiMacAddress = wifiMacAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getBlueToothMacAddress() {
		return blueToothMacAddress;
	}

	public void setBlueToothMacAddress(String blueToothMacAddress) {
		this.blueToothMacAddress = blueToothMacAddress;
	}

	public String getAndroidID() {
		return androidID;
	}

	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getOsLanguage() {
		return osLanguage;
	}

	public void setOsLanguage(String osLanguage) {
		this.osLanguage = osLanguage;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getDeviceMaker() {
		return deviceMaker;
	}

	public void setDeviceMaker(String deviceMaker) {
		this.deviceMaker = deviceMaker;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceScreenSize() {
		return deviceScreenSize;
	}

	public void setDeviceScreenSize(String deviceScreenSize) {
		this.deviceScreenSize = deviceScreenSize;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getMobileDeviceMode() {
		return mobileDeviceMode;
	}

	public void setMobileDeviceMode(String mobileDeviceMode) {
		this.mobileDeviceMode = mobileDeviceMode;
	}

	/**
	 * The JSON property name comes from this accessor pair, not from the private field, so
	 * renaming isAESupported or setAESupported changes the name on the wire.
	 */
	public boolean isAESupported() {
		return AESupported;
	}

	public void setAESupported(boolean AESupported) {
		this.AESupported = AESupported;
	}
}

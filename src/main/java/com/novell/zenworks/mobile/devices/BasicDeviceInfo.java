/*
 * Represents the basic device details as one named settings group. The constructor sets the
 * inherited groupName and replaces the inherited settings map with one holding a fixed set of
 * keys, each mapped to null, so every expected key exists before any value is filled in. Jackson
 * skips unrecognised JSON properties instead of failing.
 */
package com.novell.zenworks.mobile.devices;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BasicDeviceInfo extends  AbstractDeviceInfo {
	public BasicDeviceInfo(){
		groupName = "BasicDeviceInfoSettings";
		
		// HashMap accepts null values, so each key below is present (containsKey returns true)
		// even though get returns null until a real value is stored.
		settings = new HashMap<String, Object>();
		settings.put("OS_LANGUAGE", null);
		settings.put("OS_VERSION", null);
		settings.put("PLATFORM", null);
		settings.put("MODEM_FIRMWARE_VERSION", null);
		settings.put("BLUETOOTH_MAC_ADDRESS", null);
		settings.put("WIFI_MAC_ADDRESS", null);
		settings.put("MODEL_NO", null);
		settings.put("MANUFACTURER", null);
		settings.put("MODEL_NAME", null);
		settings.put("SERIAL_NUMBER", null);
		settings.put("UID", null);
		settings.put("EXTERNAL_CARD_AVAILABLE", null);
		settings.put("DATA_ROAMING_ENABLED", null);
		settings.put("TIME_ZONE_OFFSET", null);
		settings.put("TIME_ZONE_DISPLAY_NAME", null);
		settings.put("LAST_BOOT_TIME", null);
		settings.put("BATTERY_CHARGE_LEVEL", null);
		settings.put("PLUGGED_IN", null);
		settings.put("INTERNAL_STORAGE_CAPACITY", null);
		settings.put("INTERNAL_STORAGE_FREE", null);
		settings.put("INTERNAL_STORAGE_AVAILABLE", null);
		settings.put("EXTERNAL_STORAGE_CAPACITY", null);
		settings.put("EXTERNAL_STORAGE_FREE", null);
		settings.put("EXTERNAL_STORAGE_AVAILABLE", null);
		settings.put("RAM_TOTAL", null);
		settings.put("RAM_FREE", null);
		settings.put("DEVICE_ADMINISTRATOR_STATUS", null);
		settings.put("ROOT_STATUS", null);
		settings.put("BUILD_NUMBER", null);
		settings.put("KERNEL_VERSION", null);
		settings.put("APP_VERSION", null);
		settings.put("APP_PROTOCOL_VERSION", null);
		settings.put("DEVICE_ENCRYPTION_STATUS", null);
		settings.put("DEVICE_ENCRYPTION_CAPABILITY", null);
		settings.put("DEVICE_PERMISSIONS_GRANTED", null);
	}

	/**
	 * Returns the name assigned in the constructor unless groupName is reassigned later.
	 */
	@Override
	public String getGroupName() {
		return groupName;
	}
}

/*
 * Defines string keys for device attributes and permission names, and a Permission enum that packs
 * device permissions into an int bit mask. Each non-NONE permission owns one bit. enumSetToLong
 * builds a mask from a set and isPermissionSet tests one permission against a mask, so a mask
 * written by one can be read by the other.
 */
package com.novell.zenworks.mobile.constants;

import java.util.EnumSet;

public class DeviceInfoConstants {
	
	public static final String PLATFORM = "PLATFORM";
	public static final String MANUFACTURER = "MANUFACTURER";
	public static final String OS_VERSION = "OS_VERSION";
	public static final String COUNTRY_CODE = "COUNTRY_CODE";
	public static final String MODEL_NAME = "MODEL_NAME";
	public static final String MODEL_NO = "MODEL_NO";
	public static final String UID = "UID";
	public static final String LAST_BOOT_TIME = "LAST_BOOT_TIME";
	public static final String KERNEL_VERSION = "KERNEL_VERSION";
	public static final String MODEM_FIRMWARE_VERSION = "MODEM_FIRMWARE_VERSION";
	public static final String APP_VERSION = "APP_VERSION";
	public static final String APP_PROTOCOL_VERSION = "APP_PROTOCOL_VERSION";
	public static final String TIME_ZONE_DISPLAY_NAME = "TIME_ZONE_DISPLAY_NAME";
	/**
	 * The constant is named TIME_ZONE but its text is TIME_ZONE_OFFSET, and users of it receive
	 * only the text.
	 */
	public static final String TIME_ZONE = "TIME_ZONE_OFFSET";
	public static final String OS_LANGUAGE = "OS_LANGUAGE";
	public static final String IS_ROAMING = "IS_ROAMING";
	public static final String CURRENT_CARRIER_NETWORK = "CURRENT_CARRIER_NETWORK";
	public static final String CELLULAR_TECHNOLOGY = "CELLULAR_TECHNOLOGY";
	public static final String CURRENT_MCC = "CURRENT_MCC";
	public static final String CURRENT_MNC = "CURRENT_MNC";
	public static final String HOME_CARRIER_NETWORK = "HOME_CARRIER_NETWORK";
	public static final String SUBSCRIBER_MCC = "SUBSCRIBER_MCC";
	public static final String SUBSCRIBER_MNC = "SUBSCRIBER_MNC";
	public static final String WIFI_MAC_ADDRESS = "WIFI_MAC_ADDRESS";
	public static final String DATA_ROAMING_ENABLED = "DATA_ROAMING_ENABLED";
	public static final String NETWORK_SIGNAL_STRENGTH = "NETWORK_SIGNAL_STRENGTH";
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String IMEI = "IMEI";
	public static final String IMSI = "IMSI";
	public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
	public static final String BLUETOOTH_MAC_ADDRESS = "BLUETOOTH_MAC_ADDRESS";
	public static final String RAM_FREE = "RAM_FREE";
	public static final String RAM_TOTAL = "RAM_TOTAL";
	public static final String INTERNAL_STORAGE_FREE = "INTERNAL_STORAGE_FREE";
	public static final String INTERNAL_STORAGE_CAPACITY = "INTERNAL_STORAGE_CAPACITY";
	public static final String INTERNAL_STORAGE_AVAILABLE = "INTERNAL_STORAGE_AVAILABLE";
	public static final String EXTERNAL_STORAGE_FREE = "EXTERNAL_STORAGE_FREE";
	public static final String EXTERNAL_STORAGE_CAPACITY = "EXTERNAL_STORAGE_CAPACITY";
	public static final String EXTERNAL_STORAGE_AVAILABLE = "EXTERNAL_STORAGE_AVAILABLE";
	public static final String EXTERNAL_CARD_AVAILABLE = "EXTERNAL_CARD_AVAILABLE";
	public static final String DEVICE_PERMISSIONS_GRANTED = "DEVICE_PERMISSIONS_GRANTED";
	public static final String BATTERY_CHARGE_LEVEL = "BATTERY_CHARGE_LEVEL";
	public static final String PLUGGED_IN = "PLUGGED_IN";
	public static final String ROOT_STATUS = "ROOT_STATUS";
	public static final String DEVICE_ENCRYPTION_STATUS = "DEVICE_ENCRYPTION_STATUS";
	public static final String DEVICE_ENCRYPTION_CAPABILITY = "DEVICE_ENCRYPTION_CAPABILITY";
	public static final String DEVICE_ADMINISTRATOR_STATUS = "DEVICE_ADMINISTRATOR_STATUS";
	public static final String BASIC_INFO_SETTINGS_GROUP = "BasicDeviceInfoSettings";
	public static final String TELEPHONY_SETTINGS_GROUP = "TelephonySettingsGroup";
	
	public static final String READ_PHONE_STATE_PERMISSION = "readPhoneState";
	public static final String WRITE_EXTERNAL_STORAGE_PERMISSION = "writeExternalStorage";
	public static final String ACCESS_DEVICE_LOCATION_PERMISSION = "accessDeviceLocation";
	public static final String ACCESS_DEVICE_CAMERA_PERMISSION = "accessDeviceCamera";	
	public static final String ERROR_WHILE_FETCHING_DATA = "error_while_fetching_data";
	
	
	public enum Permission {
		/**
		 * The binary strings are parsed when the enum is initialised, giving NONE 0 and then 1, 2,
		 * 4 and 8, one bit per permission.
		 */
		NONE(Integer.parseInt("00000", 2)),
		READ_PHONE_STATE(Integer.parseInt("00001", 2)), 
        WRITE_EXTERNAL_STORAGE(Integer.parseInt("00010", 2)),
        ACCESS_DEVICE_LOCATION(Integer.parseInt("00100", 2)),
        ACCESS_DEVICE_CAMERA(Integer.parseInt("01000", 2));
		
		private int id;

		private Permission(int permissionId) {
			id = permissionId;
		}

		public int getId() {
			return id;
		}
		
		/**
		 * Derives each bit from the ordinal, not the id: ordinal 1 shifts by 0 to give 1, and
		 * ordinal 4 shifts by 3 to give 8. This matches the ids only while the constants keep this
		 * order with NONE first. Example: {READ_PHONE_STATE, ACCESS_DEVICE_LOCATION} gives 1 | 4 =
		 * 5. An empty set or {NONE} gives 0, a null set throws NullPointerException, and the
		 * result is an int.
		 */
		public static int enumSetToLong(EnumSet<Permission> set) {
			int r = 0;
			for (Permission value : set) {
				if (value != Permission.NONE) {
					// NONE is skipped above because its ordinal 0 would give a shift of -1, and in
					// Java 1 << -1 sets bit 31.
					int digitsToShift = value.ordinal() - 1;
					r |= 1 << digitsToShift;
				}
			}
			return r;
		}
		
		/**
		 * Returns false for a null permission and for NONE, whose id 0 matches no bit. Otherwise
		 * it returns true when that permission's bit is in the mask. With mask 5,
		 * ACCESS_DEVICE_LOCATION (4) gives true and WRITE_EXTERNAL_STORAGE (2) gives false.
		 */
		public static boolean isPermissionSet(Permission permissionToCheck, int permissionValue) {
			boolean result = false;
			if (permissionToCheck != null) {
				result = ((permissionToCheck.id & permissionValue) != 0);
			}
			return result;
		}
	}	
}

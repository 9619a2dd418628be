/*
 * Describes the basic Android settings group reported for a device. The constructor sets the
 * inherited group name and a new settings map with two keys, security patch level and unlock-token
 * activation status, both starting with null values. Jackson skips unknown JSON properties when
 * reading it.
 */
package com.novell.zenworks.android.enterprise.devices;

import static com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants.ANDROID_DEVICE_BASIC_SETTINGS_GROUP;
import static com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants.ANDROID_SECURITY_PATCH_LEVEL;
import static com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants.ANDROID_UNLOCK_TOKEN_ACTIVATION_STATUS;

import com.novell.zenworks.mobile.devices.AbstractDeviceInfo;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Android Device basic info class
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidDeviceBasicInfo extends AbstractDeviceInfo {
	
	public AndroidDeviceBasicInfo() {
		this.groupName = ANDROID_DEVICE_BASIC_SETTINGS_GROUP;
		this.settings = new HashMap<>();
		// HashMap accepts null values, so the key exists in the map before any value is known.
		settings.put(ANDROID_SECURITY_PATCH_LEVEL, null);
		//to determine if ZenAgent is capable of generating unlocktoken and has generated the token.
		settings.put(ANDROID_UNLOCK_TOKEN_ACTIVATION_STATUS, null);
	}
	@Override
	public String getGroupName() {
		return this.groupName;
	}
}

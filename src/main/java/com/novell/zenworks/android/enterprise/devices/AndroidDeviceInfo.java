/*
 * Describes the Android Enterprise settings group for a device. The constructor sets the inherited
 * group name and a new settings map holding only the AE-supported key, seeded with null. Jackson
 * skips unknown JSON properties when reading it.
 */
package com.novell.zenworks.android.enterprise.devices;

import static com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants.AE_SUPPORTED;
import static com.novell.zenworks.android.enterprise.constants.AndroidDeviceInfoConstants.ANDROID_ENTERPRISE_SETTINGS_GROUP;

import com.novell.zenworks.mobile.devices.AbstractDeviceInfo;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Android Enterprise specific device info class 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidDeviceInfo extends AbstractDeviceInfo {
	
	public AndroidDeviceInfo() {
		this.groupName = ANDROID_ENTERPRISE_SETTINGS_GROUP;
		this.settings = new HashMap<>();
		settings.put(AE_SUPPORTED, null);
	}
	
	@Override
	public String getGroupName() {
		return this.groupName;
	}
}

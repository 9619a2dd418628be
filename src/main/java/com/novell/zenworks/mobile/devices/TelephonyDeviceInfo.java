/*
 * Represents the telephony details as one named settings group, in the same way as the basic
 * group. The constructor names the group and prefills a new settings map with the telephony keys,
 * each mapped to null until a value arrives.
 */
package com.novell.zenworks.mobile.devices;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TelephonyDeviceInfo extends AbstractDeviceInfo {
	public TelephonyDeviceInfo() {
		groupName = "TelephonySettingsGroup";
		
		// Replaces any map the parent may have set; the null values keep every key present.
		settings = new HashMap<String, Object>();
		settings.put("CELLULAR_TECHNOLOGY", null);
		settings.put("IMEI", null);
		settings.put("PHONE_NUMBER", null);
		settings.put("IMSI", null);
		settings.put("NETWORK_SIGNAL_STRENGTH", null);
		settings.put("HOME_CARRIER_NETWORK", null);
		settings.put("CURRENT_CARRIER_NETWORK", null);
		settings.put("IS_ROAMING", null);
		settings.put("SUBSCRIBER_MCC", null);
		settings.put("SUBSCRIBER_MNC", null);
		settings.put("CURRENT_MCC", null);
		settings.put("CURRENT_MNC", null);
		settings.put("COUNTRY_CODE", null);
	}

	/**
	 * Returns the name assigned in the constructor unless groupName is reassigned later.
	 */
	@Override
	public String getGroupName() {
		return groupName;
	}
}

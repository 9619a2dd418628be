package com.novell.zenworks.mobile.devices;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One group of device-info settings: the group's name and its keys, each mapped to a collected
 * value or null. It is concrete so that the server's groups read back without type information;
 * the group name says which subclass' keys they are.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AbstractDeviceInfo {
	protected String groupName;
	/**
	 * The map is raw so that Jackson reads settings without an element type. The getter hands it
	 * out unchecked as String to String, so a non-string value only fails where a caller uses it
	 * as a String.
	 */
	@SuppressWarnings("rawtypes")
	protected HashMap settings;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, String> getSettings() {
		return settings;
	}

	public void setSettings(HashMap<String, String> settings) {
		this.settings = settings;
	}
}

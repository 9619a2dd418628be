/*
 * Ties one device ID to an array of setting groups such as the basic and telephony groups. The
 * accessors hand the same array reference in and out without copying.
 */
package com.novell.zenworks.mobile.devices;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileDeviceInfoBean {
	private String deviceID;
	private AbstractDeviceInfo[] groups;
	
	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public AbstractDeviceInfo[] getGroups() {
		return groups;
	}
	public void setGroups(AbstractDeviceInfo[] groups) {
		this.groups = groups;
	}	
}

/*
 * Mutable holder for one collection header's content. It keeps device GUID, checksum, HMAC and
 * timestamp as strings, sets all four in the constructor and lets each be changed by its setter.
 */
package com.novell.zenworks.collection;

public class CollectionHeaderContentObject {
	private String deviceGuid;
	private String checkSum;
	private String hmac;
	private String timeStamp;
	
	/**
	 * Arguments are stored as given, with no check for null or format.
	 */
	public CollectionHeaderContentObject(String deviceGuid, String checkSum, String hmac, String timeStamp) {
		super();
		this.deviceGuid = deviceGuid;
		this.checkSum = checkSum;
		this.hmac = hmac;
		this.timeStamp = timeStamp;
	}
	public String getDeviceGuid() {
		return deviceGuid;
	}
	public void setDeviceGuid(String deviceGuid) {
		this.deviceGuid = deviceGuid;
	}
	public String getCheckSum() {
		return checkSum;
	}
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
	public String getHmac() {
		return hmac;
	}
	public void setHmac(String hmac) {
		this.hmac = hmac;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	
}

package com.novell.zenworks.mobile;

import java.util.Set;

/**
 * Payload plus the set of target devices for one push-notification queue action.
 */
public class DoMobilePushNotificationQueueActionData
{
	private PushNotificationPayLoad payLoad;
	/**
	 * Being a Set, a device ID listed twice is kept once.
	 */
	private Set<String> mobileDeviceIDs;

	/**
	 * @return the payLoad
	 */
	public PushNotificationPayLoad getPayLoad()
	{
		return payLoad;
	}

	/**
	 * @param data the payLoad to set
	 */
	public void setPayLoad(PushNotificationPayLoad data)
	{
		this.payLoad = data;
	}

	/**
	 * @return the mobileDeviceIDs
	 */
	public Set<String> getMobileDeviceIDs() {
		return mobileDeviceIDs;
	}

	/**
	 * @param mobileDeviceIDs the mobileDeviceIDs to set
	 */
	public void setMobileDeviceIDs(Set<String> mobileDeviceIDs) {
		this.mobileDeviceIDs = mobileDeviceIDs;
	}	
}

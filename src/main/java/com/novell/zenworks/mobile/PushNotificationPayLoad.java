package com.novell.zenworks.mobile;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A message pushed to the device: what to do (action_type) and the details it needs
 * (additionalInfo, keyed as MobileCoreConstants names them).
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PushNotificationPayLoad {
	/**
	 * Jackson takes the JSON name "action_type" from getAction_type and setAction_type. Renaming
	 * them changes the wire format.
	 */
	private String action_type;
	private HashMap<String, String> additionalInfo;

	public String getAction_type() {
		return action_type;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public HashMap<String, String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(HashMap<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}

package com.novell.zapp.enterprise.profileSetUp;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;

/**
 * Keeps the server address to which the Android Enterprise set-up reports how far it is; the
 * work environment command hands it over.
 */
public class AndroidEnterpriseStatusEndpointsStorer {

	public static void storeAFWStatusEndpointURI(String serverUri) {
		ConfigManager.getInstance().setString(Constants.AE_STATUS_SERVERURI_KEY, serverUri);
	}

	public static void removeAFWStatusEndpointURI() {
		// After removal getAFWStatusEndpointURI returns null, and AndroidEnterpriseStatusSender
		// sends nothing.
		ConfigManager.getInstance().delete(Constants.AE_STATUS_SERVERURI_KEY);
	}

	public static String getAFWStatusEndpointURI() {
		// Returns null when no address was ever stored.
		return ConfigManager.getInstance().retrieveString(Constants.AE_STATUS_SERVERURI_KEY, null);
	}
}

/*
 * Turns the outcome of a location fetch into a quick-task result on the shared bean: a positive
 * error code is recorded as the reason code, otherwise the geolocation, with its first address
 * line, is written as JSON under the "Geolocation" key of the bean's additional data.
 */
package com.novell.zapp.location.service;

import android.location.Address;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zenworks.location.android.AndroidGeolocation;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.devices.MobileQTBean;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * <p>Provides api to place response of geolocation in appropriate manner.
 * Reason code and additional data is populated into appropriate places.</p>
 */
public class LocationService {
	
	private MobileQTBean mobileQTBean;
	private String TAG = getClass().getSimpleName();
    private String serverUri;
    private RestInvoker restInvoker;
    ObjectMapper mapper = new ObjectMapper();
    
    public LocationService(MobileQTBean mobileQTBean, String serverUri, RestInvoker restInvoker) {
        this.mobileQTBean = mobileQTBean;
        this.serverUri = serverUri;
        this.restInvoker = restInvoker;
    }
    
    /**
     * @param geoLocation
     * @param address
     * @param errorCode
     */
    public MobileConstants.QT_STATUS populateResponseInMobileQTBean(AndroidGeolocation geoLocation, Address address, long errorCode) {
    	// Stays NOTAPPLIED unless the JSON is stored, so an error code or a null geolocation both
    	// return NOTAPPLIED.
    	MobileConstants.QT_STATUS  mobileQtStatus = MobileConstants.QT_STATUS.NOTAPPLIED;
    	try {
			// Error code wins: with errorCode 5 only the reason code is set and geoLocation is
			// ignored; zero or negative counts as no error.
			if(errorCode > 0) {
				mobileQTBean.setReasonCode(errorCode);
			} else if(geoLocation != null) {
				// Only the first address line is kept; a null address leaves the field null.
				geoLocation.setAddress( address != null ? address.getAddressLine(0): null);
				String geoLocationJsonString = mapper.writeValueAsString(geoLocation);
	        	
	        	HashMap<String, String> additionalData = new HashMap<String, String>();
	        	additionalData.put("Geolocation", geoLocationJsonString);
	        	
	        	mobileQTBean.setAdditionalData(additionalData);
	        	mobileQtStatus = MobileConstants.QT_STATUS.APPLIED;
			}
		} catch (Exception e) {
			// A serialization failure is logged and the status stays NOTAPPLIED.
			ZENLogger.debug(TAG, "Failed to populate the geoLocationResponseDetails object", e);
		}
    	return mobileQtStatus;
    }
}

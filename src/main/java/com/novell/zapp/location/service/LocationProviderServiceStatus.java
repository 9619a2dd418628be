package com.novell.zapp.location.service;

import android.content.Context;
import android.location.LocationManager;

/**
 * Verifies whether the Location servicees like GPS/Network provider are enabled on Device or not.
 */
public class LocationProviderServiceStatus {

    private String TAG = getClass().getSimpleName();
    private Context context;
    LocationManager locationManager;


    public LocationProviderServiceStatus(Context context) {
        this.context = context;
        // The LocationManager is taken once here, and every check below asks it for the current
        // provider state.
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }


    /**
     * Detaills whether the gps service on device is enabled or not.
     * @return {@link Boolean} boolean
     */
    public boolean isGpsServiceEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Provides details on whether the Network Service on device is enabled or not.
     * @return {@link Boolean} boolean
     */
    public boolean isNetworkServiceEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Provides information about whether the location services (GPS or network provider) are enabled on the Device.
     * @return {@link Boolean} boolean
     */
    public boolean isLocationServicesEnabled() {
        // Either provider is enough, so the result is false only when GPS and network location are
        // both off.
        boolean status = isGpsServiceEnabled() || isNetworkServiceEnabled();
        return status;
    }
}

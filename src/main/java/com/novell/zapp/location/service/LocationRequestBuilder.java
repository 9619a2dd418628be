package com.novell.zapp.location.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.location.LocationRequest;

/**
 * Provides api to build LocationRequest instance, used for calling FusedLocationClient to get device location.
 */
public class LocationRequestBuilder {

    LocationRequest locationRequest;
    Context context;

    /**
     * Contructor that injects context instance to this class
     * @param context
     */
    public LocationRequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * Creates a locationrequest object from location services. Sets the priority of location request based on
     * enabled location services on device.
     * @return {@link LocationRequest}
     */
    public LocationRequest buildLocationRequestObject() {
        locationRequest = createLocationRequest();

        // Asks for updates about every 5000 ms, which is 5 seconds.
        locationRequest.setInterval(5000);
        // Must run after the request is created, since it sets the priority on the locationRequest
        // field.
        setPriorityOnLocationRequest();

        return locationRequest;
    }

    /**
     * Creates a location request object.
     * @return
     */
    @NonNull
    protected LocationRequest createLocationRequest() {
        return LocationRequest.create();
    }

    /**
     * Sets the location request attributes based on the network location services availability on device.
     */
    private void setPriorityOnLocationRequest() {
        // When network location is on, balanced power accuracy is used; otherwise high accuracy is
        // requested so GPS can still give a fix.
        int priority = isNetworkServiceEnabled() ? LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY : LocationRequest.PRIORITY_HIGH_ACCURACY;
        locationRequest.setPriority(priority);
    }

    /**
     * Provides details of network services(like tower locations and IP location) are enabled on device or not.
     * @return true if network location services are available, else false.
     */
    private boolean isNetworkServiceEnabled() {
        LocationProviderServiceStatus locationProviderServiceStatus = new LocationProviderServiceStatus(context);
        return locationProviderServiceStatus.isNetworkServiceEnabled();
    }
}

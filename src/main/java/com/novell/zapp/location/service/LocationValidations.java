package com.novell.zapp.location.service;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.location.objects.LocationFetchException;
import com.novell.zenworks.mobile.quicktasks.QuickTaskStatusReason;

/**
 * Provides Apis to Validate the conditions needed for successful retrieval of device location.
 */
public class LocationValidations {
    private String TAG = getClass().getSimpleName();

    private Context context;

    /**
     * Constructor injects the context of the variable.
     *
     * @param context
     */
    public LocationValidations(Context context) {
        this.context = context;
    }

    /**
     * Entry point to the Location validation. Apis are invoked to validate the needed conditions for location retrieval.
     *
     * @return true if the above checks do not throw any exceptions.
     * @throws {@link LocationFetchException}
     */
    public boolean feasibleToGetLocation() throws LocationFetchException {

        // The services check runs first, so when both conditions fail the reason reported is that
        // location services are not enabled.
        if(!isLocationServicesEnabledOnDevice() ){
            throw new LocationFetchException(QuickTaskStatusReason.LOCATION_SERVICES_NOT_ENABLED
                                                                  .reasonCode());
        }
        if(!isAccessLocationPermissionGranted()) {
            throw new LocationFetchException(QuickTaskStatusReason.LOCATION_PERMISSION_NOT_GRANTED
                                                                  .reasonCode());
        }
        return true;
    }

    /**
     * Checks if the location access permission is granted or not
     *
     * @return
     */
    protected boolean isAccessLocationPermissionGranted() {
        // From Android 11 on, background location permission is also required, because the
        // location may be requested while the app is not in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Util.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    Util.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return Util.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Verifies whether location services are enabled on Device or not.
     *
     * @return true if location services(Network provider or GPS provider is enabled), else false.
     */
    public boolean isLocationServicesEnabledOnDevice() {
        LocationProviderServiceStatus locationProviderServiceStatus = new LocationProviderServiceStatus(context);
        return locationProviderServiceStatus.isLocationServicesEnabled();
    }

}

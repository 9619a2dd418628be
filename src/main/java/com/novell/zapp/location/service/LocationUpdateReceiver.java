package com.novell.zapp.location.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.MobileNotification;

/**
 * Receives location updates from fused location client service
 */
public class LocationUpdateReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();

    /**
     * This method is called when we have location update available from Fused location service.
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts that carry no location result are ignored.
        if (LocationResult.hasResult(intent)) {
            ZENLogger.debug(TAG, "Got the latest Device Location from location updates");
            Location location = extractLocationFromLocationResult(intent);
            if( location != null ){
                ZENLogger.debug(TAG, "Updating the shared location instance with latest device location");
                // This wakes the thread blocked in SharedLocation.getDeviceLocation.
                SharedLocation.getInstance().setDeviceLocation(location);

                showDebugNotification();

            }
        }
    }

    /**
     * Extracts the location object from the Intent's Location Result
     * @param intent
     * @return
     */
    protected Location extractLocationFromLocationResult(Intent intent) {
        LocationResult locationResult = LocationResult.extractResult(intent);
        // getLastLocation gives the most recent fix in the batch when a result carries several.
        return locationResult != null ? locationResult.getLastLocation(): null;
    }

    /**
     * Shows a debug notification about the received location update.
     */
    protected void showDebugNotification() {
        MobileNotification mobileNotification = new MobileNotification(false);
        mobileNotification.showDebugNotification("Received Location Update", "Received Location Update");
    }

}

/*
 * Stand-in for Google Play services' fused location (a host service this machine lacks): reads the
 * location that android.location.LocationManager put in the update's intent.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

public class LocationResult {

    private final Location location;

    private LocationResult(Location location) {
        this.location = location;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED);
    }

    public static LocationResult extractResult(Intent intent) {
        return hasResult(intent) ? new LocationResult((Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED)) : null;
    }

    public Location getLastLocation() {
        return location;
    }
}

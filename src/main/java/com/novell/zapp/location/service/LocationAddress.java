package com.novell.zapp.location.service;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.novell.zapp.framework.logging.ZENLogger;

import java.io.IOException;
import java.util.List;

/**
 * <p>Initialised with Location object, which can be used to retreive location information.
 * Use getAddressFromLocation method to retrieve the location information.</p>
 */
public class LocationAddress {

    private final String TAG = getClass().getSimpleName();

    private Geocoder geocoder;
    private Location location;

    /**
     * Constructor which injects Geocoder object and the location on to this LocationAddress instance
     * Apis can be invoked to get place information based on the latitude and longitude values
     * available.
     * @param geocoder
     * @param location
     */
    public LocationAddress(Geocoder geocoder, Location location) {
        this.geocoder = geocoder;
        this.location = location;
    }

    /**
     * Picks the address information from list. invokes getFromLocation
     * @return Address
     */
    public Address getAddressFromLocation() {
        List<Address> addresses;
        Address address = null;
        try {
            // A null location gives a null address without calling the geocoder.
            if (location != null) {
                addresses = getFromLocation();
                // Only the first match is used, because getFromLocation asks for at most one
                // result.
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            }
        } catch ( Exception ex) {
            ZENLogger.debug(TAG, "Failed to get address from given latitude and longitude"
                    + location.getLatitude() + location.getLongitude());
        }
        return address;
    }

    /**
     * Uses the Geocoder object to avail the Address information.
     * @return a list of Address information.
     * @throws IOException
     */
    protected List<Address> getFromLocation() throws IOException {
        // The last argument caps the result at one address.
        return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
    }
}

package com.novell.zapp.location.objects;

/**
 * Why the device's location cannot be had, as a quick-task status reason code.
 */
public class LocationFetchException extends Exception {

    /**
     * Passed as is to populateResponseInMobileQTBean as the quick task's reason.
     */
    private final long reasonCode;

    public LocationFetchException(long reasonCode) {
        super("Location cannot be fetched, reason " + reasonCode);
        this.reasonCode = reasonCode;
    }

    public long getReasonCode() {
        return reasonCode;
    }
}

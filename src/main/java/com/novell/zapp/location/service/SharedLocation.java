package com.novell.zapp.location.service;

import android.location.Location;
import android.os.ConditionVariable;

/**
 * Maintains location object in uniform manner among different components
 */
public class SharedLocation {

    private ConditionVariable waitingForLocationCondition = new ConditionVariable();
    private static SharedLocation sharedLocation;
    private Location deviceLocation;

    /**
     * Sole constructor that maintains location property among different components.
     */
    private SharedLocation() {

    }

    /**
     * Prepares the class for hand-over of another task. Resets the deviceLocation variable
     * before preparing it for handover.
     */
    public void prepare() {
        resetDeviceLocation();
        // Closing here makes the next getDeviceLocation call block until setDeviceLocation opens
        // the condition or the timeout runs out.
        waitingForLocationCondition.close();
    }

    /**
     * returns an instance of singleton SharedLocation object
     * @return
     */
    public synchronized static SharedLocation getInstance() {
        if( sharedLocation == null ) {
            sharedLocation = new  SharedLocation();
        }
        return sharedLocation;
    }

    /**
     * Updates the deviceLocation with the details returned from location response. Opens up condition variable,
     * immediately on setting up the location.
     */
    public void setDeviceLocation(Location location){
        this.deviceLocation = location;
        // The location is stored before the condition opens, so a waiter that wakes up always sees
        // the new value.
        waitingForLocationCondition.open();
    }

    /**
     * Returns the deviceLocation details. Waits for timeout(if required) is reached.
     * @param timeoutInMs
     * @return
     */
    public Location getDeviceLocation(long timeoutInMs) {
        // Returns null on timeout when nothing was set after prepare. The condition stays open, so
        // later calls return at once until prepare is called again.
        waitingForLocationCondition.block(timeoutInMs);
        return deviceLocation;
    }

    /**
     * Clears the deviceLocation variable.
     */
    public void resetDeviceLocation() {
        deviceLocation = null;
    }

}

/*
 * Holds a set of location values as plain mutable fields on top of the inherited geolocation data:
 * accuracies, speed, bearings and two timestamps, each with a getter and setter that store and
 * return the value unchanged, plus boolean flags recording which optional values are present.
 */
package com.novell.zenworks.location.android;

import com.novell.zenworks.location.DeviceGeolocation;

public class AndroidGeolocation extends DeviceGeolocation {

    /**
     * These three start at 0.0f, and every other field starts at the Java default of 0 or false
     * until its setter runs.
     */
    private float horizontalAccuracy = 0.0f;
    private float verticalAccuracy = 0.0f;
    private float speed = 0.0f;

    /**
     * Both long timestamps are stored exactly as given, with no unit or clock conversion applied
     * here.
     */
    private long fetchTime;
    /**
     * Each has-flag changes only through its own setter and is never derived from the matching
     * value, so setSpeed(3.5f) leaves isHasSpeed() false until setHasSpeed(true) is called, and
     * readers should check the flag before relying on the value.
     */
    private boolean hasSpeed;
    private boolean hasHorizontalAccuracy;
    private boolean hasVerticalAccuracy;
    private boolean hasAltitude;
    private boolean hasSpeedAccuracy;
    private boolean hasBearingAccuracy;

    /**
     * bearing and initialBearing are independent fields, and neither is computed from the other.
     */
    private float bearing;
    private float initialBearing;
    private float bearingAccuracyDegrees;
    private float speedAccuracy;
    private long elapsedRealTime;

    public AndroidGeolocation() {
        super();
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setVerticalAccuracy(float verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public boolean isHasSpeed() {
        return hasSpeed;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public boolean isHasHorizontalAccuracy() {
        return hasHorizontalAccuracy;
    }

    public void setHasHorizontalAccuracy(boolean hasHorizontalAccuracy) {
        this.hasHorizontalAccuracy = hasHorizontalAccuracy;
    }

    public boolean isHasVerticalAccuracy() {
        return hasVerticalAccuracy;
    }

    public void setHasVerticalAccuracy(boolean hasVerticalAccuracy) {
        this.hasVerticalAccuracy = hasVerticalAccuracy;
    }

    public boolean isHasAltitude() {
        return hasAltitude;
    }

    public void setHasAltitude(boolean hasAltitude) {
        this.hasAltitude = hasAltitude;
    }

    public boolean isHasSpeedAccuracy() {
        return hasSpeedAccuracy;
    }

    public void setHasSpeedAccuracy(boolean hasSpeedAccuracy) {
        this.hasSpeedAccuracy = hasSpeedAccuracy;
    }

    public boolean isHasBearingAccuracy() {
        return hasBearingAccuracy;
    }

    public void setHasBearingAccuracy(boolean hasBearingAccuracy) {
        this.hasBearingAccuracy = hasBearingAccuracy;
    }

    /**
     * Returns the stored value even when isHasSpeedAccuracy() is false, in which case it is 0
     * unless setSpeedAccuracy ran.
     */
    public float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public void setSpeedAccuracy(float speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getInitialBearing() {
        return initialBearing;
    }

    public void setInitialBearing(float initialBearing) {
        this.initialBearing = initialBearing;
    }

    public float getBearingAccuracyDegrees() {
        return bearingAccuracyDegrees;
    }

    public void setBearingAccuracyDegrees(float bearingAccuracyDegrees) {
        this.bearingAccuracyDegrees = bearingAccuracyDegrees;
    }

    /**
     * Returns 0 until setElapsedRealTime is called.
     */
    public long getElapsedRealTime() {
        return elapsedRealTime;
    }

    public void setElapsedRealTime(long elapsedRealTime) {
        this.elapsedRealTime = elapsedRealTime;
    }
}

package com.novell.zenworks.location;

/**
 * Where a device is: latitude and longitude in degrees, altitude in metres, and the address found
 * for them.
 */
public class DeviceGeolocation {
	/**
	 * Degrees. An unset coordinate reads as 0, which is also a valid position.
	 */
	private double latitude;
	private double longitude;
	private double altitude;
	/**
	 * Null until an address is set.
	 */
	private String address;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}

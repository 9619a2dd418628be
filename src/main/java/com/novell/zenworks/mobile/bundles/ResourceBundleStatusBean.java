/*
 * Plain holder with no logic of its own: three strings, each read and written only through its
 * getter and setter pair, with no checks, so any of them may be null.
 */
package com.novell.zenworks.mobile.bundles;

/**
 * The state of one profile that a bundle installed on the device.
 */
public class ResourceBundleStatusBean {
	private String bundleIdentifier;
	private String profileIdentifier;
	/**
	 * Free text; nothing here limits which values a status may take.
	 */
	private String status;

	public String getBundleIdentifier() {
		return bundleIdentifier;
	}

	public void setBundleIdentifier(String bundleIdentifier) {
		this.bundleIdentifier = bundleIdentifier;
	}

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	public void setProfileIdentifier(String profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

package com.novell.zenworks.mobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A bundle sent to the device: its identifier and its data, kept as read (a map for a JSON object)
 * so that the installer can map it onto the bundle's own type.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class MobileBundleDataBean {
	private String identifier;
	/**
	 * Left untyped, so Jackson reads a JSON object as a map, an array as a list, and a string or
	 * number as itself.
	 */
	private Object bundleDataObject;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Object getBundleDataObject() {
		return bundleDataObject;
	}

	public void setBundleDataObject(Object bundleDataObject) {
		this.bundleDataObject = bundleDataObject;
	}
}

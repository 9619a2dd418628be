/*
 * Root of the inventory tree: a device identifier plus parent components, each of which holds
 * child components. When Jackson reads it, unknown JSON properties are skipped instead of failing.
 */
package com.novell.zenworks.mobile.inventory.mifcomponents;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MifObject
{
	String deviceGUID;
	AbstractParentComponent[] parentComponents;

	public String getDeviceGUID()
	{
		return deviceGUID;
	}

	public void setDeviceGUID(String deviceGUID)
	{
		this.deviceGUID = deviceGUID;
	}

	public AbstractParentComponent[] getParentComponents()
	{
		return parentComponents;
	}

	public void setParentComponents(AbstractParentComponent[] parentComponents)
	{
		this.parentComponents = parentComponents;
	}
}

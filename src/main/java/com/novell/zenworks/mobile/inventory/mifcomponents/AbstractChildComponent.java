/*
 * Base holder for one named child record: a component name, a map of string values keyed by
 * parameter name, and an optional inventory component. Subclasses fill these fields directly in
 * their constructors.
 */
package com.novell.zenworks.mobile.inventory.mifcomponents;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AbstractChildComponent
{
	protected String componentName;
	
	/**
	 * Shared by reference: the getter returns and the setter stores this same map, so edits made
	 * by a caller change this object too.
	 */
	protected HashMap<String,String> componentValuesMap;	
	protected MobileInventoryComponent mobileInventoryComponent;
	
	public String getComponentName() {
		return componentName;
	}

	public HashMap<String, String> getComponentValuesMap() {
		return componentValuesMap;
	}

	public void setComponentValuesMap(HashMap<String, String> componentValuesMap) {
		this.componentValuesMap = componentValuesMap;
	}

	public MobileInventoryComponent getMobileInventoryComponent()
	{
		return mobileInventoryComponent;
	}

	public void setMobileInventoryComponent(MobileInventoryComponent mobileInventoryComponent)
	{
		this.mobileInventoryComponent = mobileInventoryComponent;
	}
	
}

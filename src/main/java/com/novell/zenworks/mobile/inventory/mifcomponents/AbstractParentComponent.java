/*
 * Groups child records under one parent type. Subclasses fix the type in their constructor, and
 * callers supply the children array, which stays null until it is set.
 */
package com.novell.zenworks.mobile.inventory.mifcomponents;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AbstractParentComponent
{
	InventoryParentComponents componentType;
	/**
	 * Stored and returned without copying, so callers share this array with the object.
	 */
	private AbstractChildComponent[] childComponents;

	public InventoryParentComponents getComponentType()
	{
		return componentType;
	}

	public void setComponentType(InventoryParentComponents componentType)
	{
		this.componentType = componentType;
	}

	public AbstractChildComponent[] getChildComponents()
	{
		return childComponents;
	}

	public void setChildComponents(AbstractChildComponent[] childComponents)
	{
		this.childComponents = childComponents;
	}

}

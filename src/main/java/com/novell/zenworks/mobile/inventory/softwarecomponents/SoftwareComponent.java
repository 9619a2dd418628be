/*
 * Parent record for software entries, with its type fixed in the constructor. When Jackson reads
 * it, unknown JSON properties are skipped.
 */
package com.novell.zenworks.mobile.inventory.softwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SoftwareComponent extends AbstractParentComponent
{
	/**
	 *construct SoftwareComponent Parent component object.
	 */
	public SoftwareComponent(){
		setComponentType(InventoryParentComponents.SOFTWARE);
	}

}

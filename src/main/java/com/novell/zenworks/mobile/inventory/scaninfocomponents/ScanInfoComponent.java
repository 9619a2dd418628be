/*
 * Parent record for scan information; the constructor fixes its type and leaves the children array
 * unset.
 */
package com.novell.zenworks.mobile.inventory.scaninfocomponents;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

public class ScanInfoComponent extends AbstractParentComponent
{
	/**
	 *construct ScanInfoComponent Parent component object.
	 */
	public ScanInfoComponent(){
		setComponentType(InventoryParentComponents.SCANINFO);
	}

}

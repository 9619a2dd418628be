/*
 * Parent record for device information; the constructor only fixes its type and leaves the
 * children array null until a caller sets it.
 */
package com.novell.zenworks.mobile.inventory.mobileDeviceInfoComponents;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

public class MobileDeviceInfoComponent extends AbstractParentComponent
{	
	/**
	 *construct MobileDeviceInfo Parent component object.
	 */
	public MobileDeviceInfoComponent(){
		setComponentType(InventoryParentComponents.MOBILE_DEVICE_INFO);
	}

}

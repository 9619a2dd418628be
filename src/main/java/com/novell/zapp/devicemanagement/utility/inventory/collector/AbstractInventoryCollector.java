/*
 * Contract for filling one inventory parent component's data in place.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector;

import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

public interface AbstractInventoryCollector {
	public void populateInventoryInformation(AbstractParentComponent parentComponent);
}

/*
 * Adds unmanaged-app child components to a software inventory parent unless the helper reports a
 * managed profile. The helper is set to UNMANAGED_APP before it builds components from the full
 * app list, because the create call carries no kind of its own.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.software;

import android.content.pm.ApplicationInfo;

import com.novell.zenworks.mobile.inventory.constants.softwareconstants.SoftwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.List;

public class UnManagedApplicationCollector implements SoftwareChildComponentCollector {

	protected SoftwareInventoryHelper softwareInventoryHelper;
	
	public UnManagedApplicationCollector(SoftwareInventoryHelper softwareInventoryHelper) {
		this.softwareInventoryHelper = softwareInventoryHelper;
	}
	
	@Override
	public void createSoftwareChildComponentsFromAllAppsList(AbstractParentComponent appParentComponent, List<ApplicationInfo> allAppsAvailableInDevice) {
		// A managed device without a managed profile still passes this check. In that case both
		// this collector and the managed collector add components.
		if (!softwareInventoryHelper.isFromManagedProfile()) {
			softwareInventoryHelper.configureCollector(false, SoftwareChildComponents.UNMANAGED_APP);
			softwareInventoryHelper.createChildSoftwareComponentsAndAddToParent(appParentComponent, allAppsAvailableInDevice);
		}
	}
}

/*
 * Adds managed-app child components to a software inventory parent, but only when the helper
 * reports a managed profile or a managed device. The helper is first set to MANAGED_APP, and then
 * it builds and attaches components from the full app list. The create call takes no component
 * kind, so the configure call must come first.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.software;

import android.content.pm.ApplicationInfo;

import com.novell.zenworks.mobile.inventory.constants.softwareconstants.SoftwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.List;

public class ManagedApplicationCollector implements SoftwareChildComponentCollector {

	protected SoftwareInventoryHelper softwareInventoryHelper;
	
	public ManagedApplicationCollector(SoftwareInventoryHelper softwareInventoryHelper) {
		this.softwareInventoryHelper = softwareInventoryHelper;
	}
	
	@Override
	public void createSoftwareChildComponentsFromAllAppsList(AbstractParentComponent appParentComponent, List<ApplicationInfo> allAppsAvailableInDevice) {
		// Either flag is enough. On a device that is not managed and has no managed profile,
		// nothing is added.
		if (softwareInventoryHelper.isFromManagedProfile() || softwareInventoryHelper.isFromManagedDevice()) {
			softwareInventoryHelper.configureCollector(false, SoftwareChildComponents.MANAGED_APP);
			softwareInventoryHelper.createChildSoftwareComponentsAndAddToParent(appParentComponent, allAppsAvailableInDevice);
		}
	}
}

/*
 * The managed package names are read from the template children, and then the children are
 * cleared. The managed and unmanaged collectors then each walk the installed applications, sharing
 * one SoftwareInventoryHelper that holds the managed set, and add their children to the now empty
 * parent.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.software;

import android.content.pm.PackageManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.inventory.collector.AbstractInventoryCollector;
import com.novell.zenworks.mobile.inventory.constants.softwareconstants.MobileAppParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the apps on the device as managed and unmanaged apps, in place of the template's children;
 * the template may name the managed apps (MANADED_APP_IDENTIFIERS, "a;b;").
 */
public class SoftwareInventoryCollector implements AbstractInventoryCollector {

	@Override
	public void populateInventoryInformation(AbstractParentComponent parentComponent) {
		// Stays null when no child carries a non-empty identifier list, and is handed to the
		// helper as null; if several children carry one, the last wins.
		Set<String> managedPackages = null;
		if (parentComponent.getChildComponents() != null) {
			for (AbstractChildComponent child : parentComponent.getChildComponents()) {
				String identifiers = child.getComponentValuesMap() == null ? null
						: child.getComponentValuesMap().get(MobileAppParameters.MANADED_APP_IDENTIFIERS.name());
				if (identifiers != null && !identifiers.isEmpty()) {
					// "a;b;" splits into a and b, because String.split drops trailing empty
					// strings; "a;;b" would still add an empty name.
					managedPackages = new HashSet<>(Arrays.asList(identifiers.split(";")));
				}
			}
		}
		// Cleared before collecting, so only the collectors' children remain.
		parentComponent.setChildComponents(new AbstractChildComponent[0]);
		PackageManager packageManager = ZENworksApp.getInstance().getPackageManager();
		SoftwareInventoryHelper helper = new SoftwareInventoryHelper(packageManager, managedPackages);
		// The installed list is fetched separately for each collector, with flags 0.
		new ManagedApplicationCollector(helper).createSoftwareChildComponentsFromAllAppsList(parentComponent,
				packageManager.getInstalledApplications(0));
		new UnManagedApplicationCollector(helper).createSoftwareChildComponentsFromAllAppsList(parentComponent,
				packageManager.getInstalledApplications(0));
	}
}

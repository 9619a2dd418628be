/*
 * Builds software inventory components from the device's installed apps and appends them to a
 * parent component. configureCollector must run first: it sets whether system apps count and which
 * component type (managed, system or unmanaged) the next pass produces. The append method then
 * filters each ApplicationInfo by its system flag and managed status, and createComponent fills a
 * component from PackageManager data. Managed status depends on the launch mode that
 * LaunchIntentHelper reports, combined with the server's package set.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.software;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.inventory.constants.softwareconstants.MobileAppParameters;
import com.novell.zenworks.mobile.inventory.constants.softwareconstants.SoftwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.softwarecomponents.ManagedApp;
import com.novell.zenworks.mobile.inventory.softwarecomponents.SystemApp;
import com.novell.zenworks.mobile.inventory.softwarecomponents.UnManagedApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Turns the apps on the device into software inventory components, of the type the collector in
 * charge configures. In a work profile every app is managed; on a managed device the apps that the
 * server names as managed are, when it names any, and the others are not; otherwise no app is.
 */
public class SoftwareInventoryHelper {

	private static final String TAG = "SoftwareInventoryHelper";

	private final PackageManager packageManager;
	private final Set<String> managedPackages;
	private boolean includeSystemApps;
	/**
	 * Both settings are unset until configureCollector runs: includeSystemApps is false and
	 * componentType is null. A null type matches neither MANAGED_APP nor SYSTEM_APP, so such a
	 * pass keeps only unmanaged, non-system apps and builds them as UnManagedApp.
	 */
	private SoftwareChildComponents componentType;

	/**
	 * @param managedPackages the packages the server manages, or null when it names none
	 */
	public SoftwareInventoryHelper(PackageManager packageManager, Set<String> managedPackages) {
		this.packageManager = packageManager;
		this.managedPackages = managedPackages;
	}

	public boolean isFromManagedProfile() {
		return LaunchIntentHelper.getInstance().isFromManagedProfile();
	}

	public boolean isFromManagedDevice() {
		return LaunchIntentHelper.getInstance().isFromManagedDevice();
	}

	/**
	 * @param includeSystemApps whether the apps that came with the system are listed too
	 * @param componentType the kind of component the next apps become
	 */
	public void configureCollector(boolean includeSystemApps, SoftwareChildComponents componentType) {
		this.includeSystemApps = includeSystemApps;
		this.componentType = componentType;
	}

	private boolean isManaged(String packageName) {
		// A managed profile makes every package managed, whatever the set holds. On a managed
		// device with the set {"com.a"}, "com.a" is managed and "com.b" is not. With a null set,
		// every package is managed.
		return isFromManagedProfile() || (isFromManagedDevice() && (managedPackages == null || managedPackages.contains(packageName)));
	}

	public void createChildSoftwareComponentsAndAddToParent(AbstractParentComponent parentComponent, List<ApplicationInfo> applications) {
		List<AbstractChildComponent> children = new ArrayList<>();
		// The parent's existing children are kept and the new ones are added after them. Calling
		// this once per component type therefore gathers all types into one array. Nothing removes
		// duplicates.
		if (parentComponent.getChildComponents() != null) {
			children.addAll(Arrays.asList(parentComponent.getChildComponents()));
		}
		for (ApplicationInfo application : applications) {
			// A skipped app is one of three cases: a system app when system apps are excluded, a
			// non-system app during a SYSTEM_APP pass, or an app whose managed status differs from
			// the pass. A SYSTEM_APP pass also requires the app to be unmanaged. In a managed
			// profile every app is managed, so only a MANAGED_APP pass yields anything there.
			boolean system = (application.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if ((system && !includeSystemApps) || (!system && componentType == SoftwareChildComponents.SYSTEM_APP)
					|| isManaged(application.packageName) != (componentType == SoftwareChildComponents.MANAGED_APP)) {
				continue;
			}
			children.add(createComponent(application));
		}
		// The parent's array is replaced with the old children plus the new ones.
		parentComponent.setChildComponents(children.toArray(new AbstractChildComponent[0]));
	}

	private AbstractChildComponent createComponent(ApplicationInfo application) {
		// Any type other than MANAGED_APP or SYSTEM_APP produces an UnManagedApp.
		AbstractChildComponent component = componentType == SoftwareChildComponents.MANAGED_APP ? new ManagedApp()
				: componentType == SoftwareChildComponents.SYSTEM_APP ? new SystemApp() : new UnManagedApp();
		String name = String.valueOf(packageManager.getApplicationLabel(application));
		String versionName = "";
		String versionCode = "";
		// If the package cannot be found, the failure is logged at debug level and both version
		// values stay empty strings rather than aborting the component.
		try {
			PackageInfo info = packageManager.getPackageInfo(application.packageName, 0);
			versionName = info.versionName == null ? "" : info.versionName;
			// The integer versionCode is stored as its decimal text.
			versionCode = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			ZENLogger.debug(TAG, "No package info for {0}", application.packageName);
		}
		component.getComponentValuesMap().put(MobileAppParameters.APP_NAME.name(), name);
		component.getComponentValuesMap().put(MobileAppParameters.PACKAGENAME.name(), application.packageName);
		component.getComponentValuesMap().put(MobileAppParameters.APPLICATION_ID.name(), application.packageName);
		component.getComponentValuesMap().put(MobileAppParameters.APP_VERSION.name(), versionName);
		component.getComponentValuesMap().put(MobileAppParameters.APP_SHORT_VERSION.name(), versionCode);
		// The size is the length in bytes of the file at sourceDir. File.length returns 0 for a
		// missing or unreadable file, and the value is empty when sourceDir is null.
		component.getComponentValuesMap().put(MobileAppParameters.APP_SIZE.name(),
				application.sourceDir == null ? "" : String.valueOf(new File(application.sourceDir).length()));
		component.getComponentValuesMap().put(MobileAppParameters.PLATFORM.name(), "Android");
		// The product name and model version repeat the label and versionName stored above.
		component.getMobileInventoryComponent().getMobileInventoryProduct().setProductName(name);
		component.getMobileInventoryComponent().getMobileInventoryProduct().setModelVersion(versionName);
		return component;
	}
}

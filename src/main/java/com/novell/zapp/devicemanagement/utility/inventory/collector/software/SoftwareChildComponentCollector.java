/*
 * Contract for collectors that turn the device's installed-app list into child components of a
 * software inventory parent. Each implementation decides whether to add them and of which kind.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.software;

import android.content.pm.ApplicationInfo;

import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.List;

public interface SoftwareChildComponentCollector {
	public void createSoftwareChildComponentsFromAllAppsList(AbstractParentComponent appParentComponent, List<ApplicationInfo> allAppsAvailableInDevice);
}

/*
 * Replaces all of the parent's children with one new ScanInfo. Only SCAN_TYPE and SCAN_ID are
 * carried over from the template, taken from the first child and only when non-null; every other
 * template value is dropped.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.scaninfo;

import com.novell.zapp.devicemanagement.utility.inventory.collector.AbstractInventoryCollector;
import com.novell.zenworks.mobile.inventory.constants.scaninfoconstants.ScanInfoParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.scaninfocomponents.ScanInfo;

import java.util.Map;

/**
 * Stamps the scan with its time (start and end, GMT), keeping the scan type and id the template
 * gives.
 */
public class ScanInfoInventoryCollector implements AbstractInventoryCollector {

	@Override
	public void populateInventoryInformation(AbstractParentComponent parentComponent) {
		ScanInfo scanInfo = new ScanInfo();
		AbstractChildComponent[] template = parentComponent.getChildComponents();
		// A null or empty template, or a first child without a values map, yields a ScanInfo with
		// no copied values; children after index 0 are never read.
		if (template != null && template.length > 0 && template[0].getComponentValuesMap() != null) {
			Map<String, String> values = template[0].getComponentValuesMap();
			for (ScanInfoParameters kept : new ScanInfoParameters[] { ScanInfoParameters.SCAN_TYPE, ScanInfoParameters.SCAN_ID }) {
				if (values.get(kept.name()) != null) {
					scanInfo.getComponentValuesMap().put(kept.name(), values.get(kept.name()));
				}
			}
		}
		// Done in every case, so the template child never survives.
		parentComponent.setChildComponents(new AbstractChildComponent[] { scanInfo });
	}
}

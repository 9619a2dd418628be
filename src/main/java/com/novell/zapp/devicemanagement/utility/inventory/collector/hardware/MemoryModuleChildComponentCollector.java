/*
 * Fills a memory module component with the total RAM size reported by a fresh DeviceInfoCollector,
 * stored as MODULE_SIZE exactly as returned.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.MemoryModuleParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.HashMap;

public class MemoryModuleChildComponentCollector implements
		HardwareChildComponentCollector {

	@Override
	public void populateHardwareChildComponent(
			AbstractChildComponent hardwareChildComponent) {

		String totalRAMSize = getTotalRAMSize();

		HashMap<String, String> componentValuesMap = hardwareChildComponent
				.getComponentValuesMap();
		componentValuesMap.put(MemoryModuleParameters.MODULE_SIZE.name(),
				totalRAMSize);
	}

	private String getTotalRAMSize() {

		// A new collector is created on every call; no instance is kept between calls.
		DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
		return deviceInfoCollector.getTotalRAMSize();
	}

	/**
	 * Intentionally empty; memory data needs no parent component.
	 */
	@Override
	public void populateHardwareComponent(
			AbstractParentComponent parentComponent,
			AbstractChildComponent hardwareChildComponent) {

	}

}

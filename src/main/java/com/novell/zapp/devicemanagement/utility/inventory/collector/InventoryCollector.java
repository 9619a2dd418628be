/*
 * Fills every parent component of a MifObject by choosing a collector from the parent's type.
 * Scan-info and device-info parents get fresh collectors, while hardware and software collectors
 * come from overridable factory methods. Each parent runs in its own try block, so a failure is
 * logged and the loop moves on; this includes the NullPointerException that a null type raises in
 * the switch. The return value reports whether hardware or software collection finished.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector;

import com.novell.zapp.devicemanagement.utility.inventory.collector.deviceinfo.DeviceInfoInventoryCollector;
import com.novell.zapp.devicemanagement.utility.inventory.collector.hardware.HardwareInventoryCollector;
import com.novell.zapp.devicemanagement.utility.inventory.collector.scaninfo.ScanInfoInventoryCollector;
import com.novell.zapp.devicemanagement.utility.inventory.collector.software.SoftwareInventoryCollector;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MifObject;

public class InventoryCollector {

	private static final String	TAG	= "InventoryCollector";
	public boolean collectInventory(MifObject infoObj) {
		AbstractParentComponent[] parentComponents = infoObj.getParentComponents();
		boolean isHardwareSuccess = false, isSoftwareSuccess = false;
		AbstractInventoryCollector collector;
		for(AbstractParentComponent parentComponent : parentComponents) {
			try{
				InventoryParentComponents category = parentComponent.getComponentType();
				switch(category) {
					case SCANINFO:
						collector = new ScanInfoInventoryCollector();
						collector.populateInventoryInformation(parentComponent);
						break;
					case HARDWARE:
						collector = getHardwareInventoryCollector();
						collector.populateInventoryInformation(parentComponent);
						// Set only after populate returns without throwing, so the flag records a
						// completed hardware pass rather than an attempt.
						isHardwareSuccess = true;
						break;
					case SOFTWARE:
						collector = getSoftwareInventoryCollector();
						collector.populateInventoryInformation(parentComponent);
						isSoftwareSuccess = true;
						break;
					case MOBILE_DEVICE_INFO:
						collector = new DeviceInfoInventoryCollector();
						collector.populateInventoryInformation(parentComponent);
						break;
					default:
						break;
				}
			} catch(Exception e) {
				ZENLogger.debug(TAG, "Error occurred while collecting inventory information for-" + parentComponent.getComponentType(), e);
			}
		}
		// True when at least one of hardware or software completed; scan-info and device-info
		// results do not count, so a MifObject holding only those parents yields false.
		return isHardwareSuccess | isSoftwareSuccess;
	}
	
	/**
	 * Protected so a subclass can supply a different software collector; each call here makes a
	 * new instance.
	 */
	protected AbstractInventoryCollector getSoftwareInventoryCollector() {
		return new SoftwareInventoryCollector();
	}

	protected AbstractInventoryCollector getHardwareInventoryCollector() {
		return new HardwareInventoryCollector();
	}
}

/*
 * Builds the device-information child record with every parameter key present and empty, so later
 * code can fill in values by key. The keys are the enum constants' names, so renaming a constant
 * changes its key text. No inventory component is attached, so that inherited field stays null.
 */
package com.novell.zenworks.mobile.inventory.mobileDeviceInfoComponents;

import com.novell.zenworks.mobile.inventory.constants.mobileDeviceInfoConstants.MobileDeviceInfoChildComponents;
import com.novell.zenworks.mobile.inventory.constants.mobileDeviceInfoConstants.MobileDeviceInfoParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;

import java.util.HashMap;

public class MobileDeviceInfo extends AbstractChildComponent
{
		
	/**
	 *construct MobileDeviceInfo child component object.
	 */
	public MobileDeviceInfo(){
		// Assigned directly to the inherited field because the base class offers no setter for the
		// name.
		this.componentName = MobileDeviceInfoChildComponents.MOBILE_DEVICE_INFO.name();
		
		// Each instance gets a new map, so filling one device's values never touches another's. It
		// seeds 19 keys, each with an empty string rather than null, so get() on any of them
		// returns "" until a real value is stored.
		componentValuesMap = new HashMap<String, String>();
		componentValuesMap.put(MobileDeviceInfoParameters.MEID.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.IMEI.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.CURRENT_TIME_ZONE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.LAST_BOOT_TIME.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.DEVICE_IS_ROAMING.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.DATA_ROAMING_ENABLED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.DEVICE_SUPERVISED_STATUS.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.LOCATOR_SERVICE_ENABLED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.ACTIVATION_LOCK_ENABLED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.DONOT_DISTURB_ENABLED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.ICLOUD_BACKUP_ENABLED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.ITUNES_ACCOUNT_ACTIVE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.DEVICE_IS_JAILBROKEN_OR_ROOTED.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.BATTERY_PERCENTAGE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.WORK_PROFILE_MODE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.WORK_MANAGED_MODE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.ENROLLMENT_MODE.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.OWNERSHIP.name(),"");
		componentValuesMap.put(MobileDeviceInfoParameters.ACTIVE_SYNC_VERSION.name(),"");
		
	}

}

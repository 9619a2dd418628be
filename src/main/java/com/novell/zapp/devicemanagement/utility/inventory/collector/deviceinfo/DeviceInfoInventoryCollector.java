/*
 * Fills the mobile-device-info parent with a single MobileDeviceInfo child. getMobileDeviceInfos
 * asks a DeviceInfoCollector to populate a bean holding a basic group and a telephony group,
 * passing whether READ_PHONE_STATE is granted. getMobileDeviceInfo then copies selected settings
 * from those groups into the child's value map under MobileDeviceInfoParameters names, and
 * setAndroidMode adds the work mode flags last. The collector can be supplied through the second
 * constructor.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.deviceinfo;

import android.Manifest;

import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.devicemanagement.utility.inventory.collector.AbstractInventoryCollector;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.devices.AbstractDeviceInfo;
import com.novell.zenworks.mobile.devices.BasicDeviceInfo;
import com.novell.zenworks.mobile.devices.MobileDeviceInfoBean;
import com.novell.zenworks.mobile.devices.TelephonyDeviceInfo;
import com.novell.zenworks.mobile.inventory.constants.mobileDeviceInfoConstants.MobileDeviceInfoParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.mobileDeviceInfoComponents.MobileDeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoInventoryCollector implements AbstractInventoryCollector {
	private final DeviceInfoCollector deviceInfoCollector;

	public DeviceInfoInventoryCollector() {
		deviceInfoCollector = new DeviceInfoCollector();
	}

	public DeviceInfoInventoryCollector(DeviceInfoCollector deviceInfoCollector) {
		this.deviceInfoCollector = deviceInfoCollector;
	}

	@Override
	public void populateInventoryInformation(
			AbstractParentComponent parentComponent) {
		// Replaces whatever children the parent held with a one-element array, so any earlier
		// children are discarded.
		parentComponent
				.setChildComponents(new AbstractChildComponent[] { getMobileDeviceInfo() });
	}

	public AbstractChildComponent getMobileDeviceInfo() {
		MobileDeviceInfo mobileDeviceInfo = new MobileDeviceInfo();
		Map<String, String> componentValuesMap = mobileDeviceInfo
				.getComponentValuesMap();

		AbstractDeviceInfo[] deviceInfos = getMobileDeviceInfos();

		for (AbstractDeviceInfo deviceInfo : deviceInfos) {
			HashMap<String, String> settings = deviceInfo.getSettings();
			
			// Groups are picked by name, ignoring case; a group with any other name contributes
			// nothing to the map.
			if(deviceInfo.getGroupName().equalsIgnoreCase("TelephonySettingsGroup")) {
				//IMEI
				if (settings.get("IMEI") != null) {
					// Each setting is copied only when present, so a missing key leaves that
					// parameter unset rather than mapped to null.
					componentValuesMap.put(
							MobileDeviceInfoParameters.IMEI.name(), settings
									.get("IMEI"));
				}
				//Device roaming status
				if (settings.get("IS_ROAMING") != null) {
					componentValuesMap.put(
							MobileDeviceInfoParameters.DEVICE_IS_ROAMING
									.name(), settings
									.get("IS_ROAMING"));
				}
			} else if(deviceInfo.getGroupName().equalsIgnoreCase("BasicDeviceInfoSettings")) {
				//Time zone offset
				if (settings.get("TIME_ZONE_OFFSET") != null) {
					// Setting keys and parameter names differ here: the value under
					// TIME_ZONE_OFFSET is stored as CURRENT_TIME_ZONE, and likewise ROOT_STATUS
					// and BATTERY_CHARGE_LEVEL below go to differently named parameters.
					componentValuesMap.put(
							MobileDeviceInfoParameters.CURRENT_TIME_ZONE
									.name(),
							settings.get("TIME_ZONE_OFFSET"));
				}

				//Boot time
				if (settings.get("LAST_BOOT_TIME") != null) {
					componentValuesMap.put(
							MobileDeviceInfoParameters.LAST_BOOT_TIME.name(),
							settings
									.get("LAST_BOOT_TIME"));
				}
				//DataRoaming status
				if (settings.get("DATA_ROAMING_ENABLED") != null) {
					componentValuesMap.put(
							MobileDeviceInfoParameters.DATA_ROAMING_ENABLED.name(), 
							settings.get("DATA_ROAMING_ENABLED"));
				}
				//Rooted
				if (settings.get("ROOT_STATUS") != null) {
					componentValuesMap.put(
							MobileDeviceInfoParameters.DEVICE_IS_JAILBROKEN_OR_ROOTED
									.name(), settings
									.get("ROOT_STATUS"));
				}
				//Battery charge level
				if (settings.get("BATTERY_CHARGE_LEVEL") != null) {
					componentValuesMap.put(
							MobileDeviceInfoParameters.BATTERY_PERCENTAGE
									.name(), settings
									.get("BATTERY_CHARGE_LEVEL"));
				}
			}
		}
		// Runs after the group loop, so the mode flags are added whichever settings were found.
		setAndroidMode(componentValuesMap);
		return mobileDeviceInfo;
	}

	/**
	 * Writes the two mode flags as opposite "true"/"false" strings; the managed-device check wins
	 * when both would hold, and when neither holds no mode keys are written.
	 */
	protected void setAndroidMode(Map<String, String> componentValuesMap) {
		LaunchIntentHelper launchIntentHelper = LaunchIntentHelper.getInstance();
		if(launchIntentHelper.isFromManagedDevice()) {
			componentValuesMap.put(MobileDeviceInfoParameters.WORK_MANAGED_MODE.name(), Boolean.toString(true));
			componentValuesMap.put(MobileDeviceInfoParameters.WORK_PROFILE_MODE.name(), Boolean.toString(false));
		} else if(launchIntentHelper.isFromManagedProfile()) {
			componentValuesMap.put(MobileDeviceInfoParameters.WORK_MANAGED_MODE.name(), Boolean.toString(false));
			componentValuesMap.put(MobileDeviceInfoParameters.WORK_PROFILE_MODE.name(), Boolean.toString(true));
		}
	}

	protected AbstractDeviceInfo[] getMobileDeviceInfos() {
		MobileDeviceInfoBean mobileDeviceInfoBean = new MobileDeviceInfoBean();
		BasicDeviceInfo basicDeviceInfo = new BasicDeviceInfo();
		TelephonyDeviceInfo telephonyDeviceInfo = new TelephonyDeviceInfo();
		mobileDeviceInfoBean.setGroups(new AbstractDeviceInfo[] {
				basicDeviceInfo, telephonyDeviceInfo });
		// The collector fills the bean's groups; the permission is checked at each call, so a
		// grant made later is seen on the next collection.
		deviceInfoCollector.getBasicDeviceInfo(mobileDeviceInfoBean, Util
				.isPermissionGranted(Manifest.permission.READ_PHONE_STATE));
		// Returns the groups as the bean holds them after collection, which need not be the two
		// instances created above.
		return mobileDeviceInfoBean.getGroups();
	}
}

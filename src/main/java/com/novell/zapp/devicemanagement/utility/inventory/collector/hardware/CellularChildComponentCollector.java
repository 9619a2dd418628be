/*
 * Fills the cellular child component's value map with telephony and modem details taken from
 * device info groups. populateHardwareComponent asks getMobileDeviceInfos for a basic group and a
 * telephony group, which DeviceInfoCollector fills in one call. It then walks the groups and
 * copies selected settings into the map under CellularParameters names. The per-child hook does
 * nothing, so all work happens in the parent-aware hook, and any setting that is null is left out
 * of the map instead of being stored.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import android.Manifest;

import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.framework.utility.Util;
import com.novell.zenworks.mobile.devices.AbstractDeviceInfo;
import com.novell.zenworks.mobile.devices.BasicDeviceInfo;
import com.novell.zenworks.mobile.devices.MobileDeviceInfoBean;
import com.novell.zenworks.mobile.devices.TelephonyDeviceInfo;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.CellularParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects Cellular details information from the device info collector
 * Uses basicDevice info and telephony tags
 *
 */
public class CellularChildComponentCollector implements HardwareChildComponentCollector {
    /**
     * Source of device data; the no-arg constructor builds its own, while the other constructor
     * lets a caller supply one.
     */
    private final DeviceInfoCollector deviceInfoCollector;

    public CellularChildComponentCollector() {
        deviceInfoCollector = new DeviceInfoCollector();
    }
    public CellularChildComponentCollector(final DeviceInfoCollector deviceInfoCollector) {
        this.deviceInfoCollector = deviceInfoCollector;
    }

    @Override
	public void populateHardwareChildComponent(final AbstractChildComponent cellularChildComponent) {
        // nothing to return from here as attribute value is getting populated through the parent
    }

    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent, final AbstractChildComponent cellularChildComponent) {
        // Values go straight into the map the child returns; nothing is set back on the component
        // afterwards.
        final Map<String, String> cellularValues = cellularChildComponent.getComponentValuesMap();
        final AbstractDeviceInfo[] deviceInfos = getMobileDeviceInfos();
        populateCellularDetails(cellularValues, deviceInfos);
    }

    /**
     * Groups are told apart by name, compared ignoring case, and a group with any other name is
     * skipped. If two groups share a name, the later one overwrites keys the earlier one set.
     */
    private void populateCellularDetails(final Map<String, String> cellularValues, final AbstractDeviceInfo[] deviceInfos) {
        String signalStrength = null;
        for (final AbstractDeviceInfo deviceInfo : deviceInfos) {
            final HashMap<String, String> settings = deviceInfo.getSettings();
            if (deviceInfo.getGroupName().equalsIgnoreCase("TelephonySettingsGroup")) {
                if (settings.get("CELLULAR_TECHNOLOGY") != null) {
                    cellularValues.put(CellularParameters.CELLULAR_TECHNOLOGY.name(), settings.get("CELLULAR_TECHNOLOGY"));
                }
                signalStrength = settings.get("NETWORK_SIGNAL_STRENGTH");
                // A signal strength equal to the marker error_while_fetching_data, in any letter
                // case, is treated as missing and is not reported.
                if (signalStrength != null && !signalStrength.equalsIgnoreCase("error_while_fetching_data")) {
                    cellularValues.put(CellularParameters.SIGNAL_STRENGTH.name(), signalStrength);
                }
                if (settings.get("IMSI") != null) {
                    cellularValues.put(CellularParameters.SIM_CARD_IMSI.name(), settings.get("IMSI"));
                }
                if (settings.get("CURRENT_CARRIER_NETWORK") != null) {
                    cellularValues.put(CellularParameters.CURRENT_CARRIER_NETWORK.name(), settings.get("CURRENT_CARRIER_NETWORK"));
                }
                if (settings.get("HOME_CARRIER_NETWORK") != null) {
                    cellularValues.put(CellularParameters.HOME_CARRIER_NETWORK.name(), settings.get("HOME_CARRIER_NETWORK"));
                }
                if (settings.get("PHONE_NUMBER") != null) {
                    cellularValues.put(CellularParameters.PHONE_NUMBER.name(), settings.get("PHONE_NUMBER"));
                }
            } else if (deviceInfo.getGroupName().equalsIgnoreCase("BasicDeviceInfoSettings")) {
                // The basic group contributes only the modem firmware version; its other settings
                // are ignored here.
                if (settings.get("MODEM_FIRMWARE_VERSION") != null) {
                    cellularValues.put(CellularParameters.MODEM_FIRMWARE_VERSION.name(), settings.get("MODEM_FIRMWARE_VERSION"));
                }
            }
        }
    }

    /**
     * Builds a bean holding a new BasicDeviceInfo and TelephonyDeviceInfo, in that order, and has
     * DeviceInfoCollector fill them. Whether READ_PHONE_STATE is granted is checked on each call
     * and passed in as a flag. Protected so a subclass can supply its own groups.
     */
    protected AbstractDeviceInfo[] getMobileDeviceInfos() {
        final MobileDeviceInfoBean mobileDeviceInfoBean = new MobileDeviceInfoBean();
        final BasicDeviceInfo basicDeviceInfo = new BasicDeviceInfo();
        final TelephonyDeviceInfo telephonyDeviceInfo = new TelephonyDeviceInfo();
        mobileDeviceInfoBean.setGroups(new AbstractDeviceInfo[]{basicDeviceInfo, telephonyDeviceInfo});
        deviceInfoCollector.getBasicDeviceInfo(mobileDeviceInfoBean, Util.isPermissionGranted(Manifest.permission.READ_PHONE_STATE));
        // Returns the bean's groups after filling rather than the local objects, so whatever the
        // collector left in the bean is what gets parsed.
        return mobileDeviceInfoBean.getGroups();
    }
}

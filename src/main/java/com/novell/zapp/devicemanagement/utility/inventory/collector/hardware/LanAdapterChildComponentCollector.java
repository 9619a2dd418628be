/*
 * Reports the device's network adapters, including Bluetooth, as LAN adapter components.
 * populateHardwareComponent gets a list of adapter maps from DeviceInfoCollector, turns each into
 * an MLANAdapter, and appends a Bluetooth adapter when a Bluetooth MAC address is known. The first
 * adapter's values and product name are then moved into the child component it was given, and the
 * rest are appended to the parent's children. Any exception on that path is logged, and whatever
 * was set before it stays in place.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.R;
import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.LANAdapterParameters;
import com.novell.zenworks.mobile.inventory.hardwarecomponents.MLANAdapter;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * This class collects LAN adapter/Wifi MAC address information and stores it into mob inventory java bean (MLANAdapter.java)
 */
public class LanAdapterChildComponentCollector implements HardwareChildComponentCollector {
    private static final String TAG = "LanAdapterChildComponentCollector";
    /**
     * Protected and not final, so a subclass can replace the data source.
     */
    protected DeviceInfoCollector deviceInfoCollector;

    public LanAdapterChildComponentCollector() {
        deviceInfoCollector = new DeviceInfoCollector();
    }

    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent hardwareChildComponent) {
        // nothing to return from here as attribute value is getting populated through the parent
    }

    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent, final AbstractChildComponent hardwareLanAdapterComponent) {
        try {

            // A null list yields no LAN entries rather than a failure, because the converter
            // checks for null.
            final ArrayList<Map<String, String>> allLanAdaptersForTheDevice = deviceInfoCollector.getAllLanAdaptersForTheDevice();
            final List<AbstractChildComponent> lanAdaterMifComponentList = new ArrayList<>();
            List<AbstractChildComponent> mifChildComponents = convertAllLanAdaptersToMifChildComponents(allLanAdaptersForTheDevice);
            if (mifChildComponents != null) {
                lanAdaterMifComponentList.addAll(mifChildComponents);
            }

            // Bluetooth is added last, so it only becomes the first adapter when no LAN adapter
            // was reported.
            final MLANAdapter bluetoothLanAdapter = getBluetoothLanAdapter();
            if (bluetoothLanAdapter != null) {
                lanAdaterMifComponentList.add(bluetoothLanAdapter);
            }


            if (lanAdaterMifComponentList.size() > 0) {
                //The first adapter populates the present lanAdapter, the rest are added as child components
                final AbstractChildComponent firstLanComponent = lanAdaterMifComponentList.get(0);
                // The first adapter's map and product name go to the given child, which then
                // describes that adapter; it is removed from the list so it is not added a second
                // time.
                hardwareLanAdapterComponent.setComponentValuesMap(firstLanComponent.getComponentValuesMap());
                hardwareLanAdapterComponent.getMobileInventoryComponent().getMobileInventoryProduct().setProductName(firstLanComponent.getMobileInventoryComponent().getMobileInventoryProduct().getProductName());
                lanAdaterMifComponentList.remove(0);
            }
            // Checked again after the removal, so with exactly one adapter nothing is appended to
            // the parent. Example: two LAN adapters plus Bluetooth fill the child from the first
            // and append the other two.
            if (lanAdaterMifComponentList.size() > 0) {
                final List<AbstractChildComponent> abstractChildComponentArrayList = new ArrayList<>();
                abstractChildComponentArrayList.addAll(Arrays.asList(parentComponent.getChildComponents()));
                abstractChildComponentArrayList.addAll(lanAdaterMifComponentList);
                final AbstractChildComponent[] childComponents = new AbstractChildComponent[abstractChildComponentArrayList.size()];
                abstractChildComponentArrayList.toArray(childComponents);
                parentComponent.setChildComponents(childComponents);
            }
        } catch (final Exception ex) {
            ZENLogger.error(TAG, R.string.failed_wifi_mac, ex);
        }
    }

    /**
     * Each map becomes one MLANAdapter, in list order; missing keys arrive as null and are stored
     * as empty strings.
     */
    private List<AbstractChildComponent> convertAllLanAdaptersToMifChildComponents(final ArrayList<Map<String, String>> wifiMacAddressMap) {
        final List<AbstractChildComponent> lanAdapterList = new ArrayList<>();
        if (wifiMacAddressMap != null) {
            for (final Map<String, String> wifiMacMap : wifiMacAddressMap) {
                final MLANAdapter mlanAdapter = new MLANAdapter();
                populateLANChildComponent(mlanAdapter, wifiMacMap.get("PRODUCT_NAME"), wifiMacMap.get("LAN_ADDRESS"), wifiMacMap.get("IPV4_ADDRESS"), wifiMacMap.get("IPV6_ADDRESS"));
                lanAdapterList.add(mlanAdapter);
            }
        }
        return lanAdapterList;
    }

    private MLANAdapter getBluetoothLanAdapter() {
        final String blueToothMacAddress = deviceInfoCollector.getBluetoothMacAddress();
        MLANAdapter mlanAdapter = null;
        // A null or empty Bluetooth MAC address means no Bluetooth entry is made; an entry that is
        // made carries no IP addresses.
        if (blueToothMacAddress != null && !blueToothMacAddress.isEmpty()) {
            mlanAdapter = new MLANAdapter();
            populateLANChildComponent(mlanAdapter, "Bluetooth Adapter", blueToothMacAddress, null, null);
        }
        return mlanAdapter;
    }

    /**
     * Null addresses are stored as empty strings and the subnet mask is always empty, so every
     * adapter map carries all five keys. The name is set both on the product and under
     * PRODUCT_NAME.
     */
    private void populateLANChildComponent(final AbstractChildComponent mlanAdapter, final String name, final String macAddress, final String iP4Address, final String iP6Address) {
        final HashMap<String, String> componentValuesMap = mlanAdapter.getComponentValuesMap();
        mlanAdapter.getMobileInventoryComponent().getMobileInventoryProduct().setProductName(name);
        componentValuesMap.put(LANAdapterParameters.LAN_ADDRESS.name(), macAddress == null ? "" : macAddress);
        componentValuesMap.put(LANAdapterParameters.IPV4_ADDRESS.name(), iP4Address == null ? "" : iP4Address);
        componentValuesMap.put(LANAdapterParameters.IPV6_ADDRESS.name(), iP6Address == null ? "" : iP6Address);
        componentValuesMap.put(LANAdapterParameters.SUBNET_MASK.name(), "");
        componentValuesMap.put(LANAdapterParameters.PRODUCT_NAME.name(), name);
    }
}

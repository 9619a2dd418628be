/*
 * Reports raw disk capacity for internal storage and, when an external card is present, for that
 * card as well. Internal figures go into the child component handed in, as drive 1; an external
 * card gets a new MDisk, drive 2, appended to the parent's child list by rebuilding the array.
 * Capacities come from DeviceInfoCollector as strings and are multiplied by 1024 twice before
 * being stored as decimal strings.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.DiskParameters;
import com.novell.zenworks.mobile.inventory.hardwarecomponents.MDisk;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * collects disk raw memory space
 * internal values are populated directly in the present hashmap; an external card is added as a new component
 */
public class DiskChildComponentCollector implements HardwareChildComponentCollector {
    private final DeviceInfoCollector deviceInfoCollector;
    public DiskChildComponentCollector() {
        deviceInfoCollector = new DeviceInfoCollector();
    }

    public DiskChildComponentCollector(final DeviceInfoCollector deviceInfoCollector) {
        this.deviceInfoCollector = deviceInfoCollector;
    }


    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent diskChildComponent) {
        // nothing to return from here as attribute value is getting populated through the parent
    }

    /**
     * Parses the capacity string, drops any fraction with longValue, then multiplies by 1024
     * twice. Example: "15.7" becomes 15, then 15728640. A string that does not parse throws
     * NumberFormatException, which leaves this collector.
     */
    private BigInteger getInternalRawDiskSpace() {
        final Double internalStorageCapacity = Double.parseDouble(deviceInfoCollector.getInternalStorageCapacity());
        final BigInteger value = new BigInteger(String.valueOf(((internalStorageCapacity.longValue() * 1024) * 1024)));
        return value;
    }

    /**
     * Same scaling as the internal figure, applied to the external card capacity.
     */
    private BigInteger getExternalRawDiskSpace() {
        final Double externalStorageCapacity = Double.parseDouble(deviceInfoCollector.getExternalStorageCapacity());
        final BigInteger value = new BigInteger(String.valueOf(((externalStorageCapacity.longValue() * 1024) * 1024)));
        return value;
    }

    private boolean externalCardPresent() {
        boolean cardPresent = false;
        // Only the exact string "1" counts as a card being present; any other value means absent.
        if (deviceInfoCollector.isExternalSdCardExist().equals("1")) {
            cardPresent = true;
        }
        return cardPresent;
    }

    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent, final AbstractChildComponent diskChildComponent) {
        //get the internal storage memory
        final BigInteger rawTotalSpace = getInternalRawDiskSpace();
        final HashMap<String, String> componentValuesMap = diskChildComponent.getComponentValuesMap();
        //add internal storage memory
        componentValuesMap.put(DiskParameters.RAWTOTALSPACE.name(), String.valueOf(rawTotalSpace));
        componentValuesMap.put(DiskParameters.DRIVENUMBER.name(), "1");
        componentValuesMap.put(DiskParameters.DISKLOGICALDRIVES.name(), "internal");
        // The SMART warning is always reported as false; the code does not query it.
        componentValuesMap.put(DiskParameters.ISSMARTWARNING.name(), "false");

        final boolean externalSdCardExists = externalCardPresent();
        if (externalSdCardExists) {
            //get the external sdCard memory
            final BigInteger externalTotalSpace = getExternalRawDiskSpace();
            // The external card gets its own component rather than a second set of keys, because
            // the key names would clash with the internal drive's.
            final MDisk mdisk = new MDisk();
            final HashMap<String, String> externalComponentValuesMap = mdisk.getComponentValuesMap();
            //adds external sdCard memory
            externalComponentValuesMap.put(DiskParameters.RAWTOTALSPACE.name(), String.valueOf(externalTotalSpace));
            externalComponentValuesMap.put(DiskParameters.DRIVENUMBER.name(), "2");
            externalComponentValuesMap.put(DiskParameters.DISKLOGICALDRIVES.name(), "external");
            externalComponentValuesMap.put(DiskParameters.ISSMARTWARNING.name(), "false");
            // The parent's array is copied into a list, extended and written back as a new array,
            // so the parent ends with its original children followed by the external disk.
            final ArrayList<AbstractChildComponent> childComponents = new ArrayList<>(Arrays.asList(parentComponent.getChildComponents()));
            childComponents.add(mdisk);
            final AbstractChildComponent[] newChildComponents = new AbstractChildComponent[childComponents.size()];

            childComponents.toArray(newChildComponents);
            parentComponent.setChildComponents(newChildComponents);
        }
    }
}

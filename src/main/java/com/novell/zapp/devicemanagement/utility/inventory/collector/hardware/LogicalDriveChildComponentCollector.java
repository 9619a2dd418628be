/*
 * Reports the device's storage as logical drives in the inventory. populateHardwareChildComponent
 * does nothing, so all the work happens in populateHardwareComponent. That method fills the given
 * child with internal storage figures as drive 1. When an external SD card is reported, it also
 * builds a separate MLogicalDrive as drive 2 and appends it to the parent's child array. Every
 * reading comes from the DeviceInfoCollector held in the field, and each size is scaled by 1024 *
 * 1024 before it is stored as a string.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.LogicalDriveParameters;
import com.novell.zenworks.mobile.inventory.hardwarecomponents.MLogicalDrive;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class populates the fields for LogicalDrive component of hardware
 * section.
 */
public class LogicalDriveChildComponentCollector implements HardwareChildComponentCollector {

    /**
     * Source of all storage readings; set once by a constructor and shared by every getter below.
     */
    private final DeviceInfoCollector deviceInfoCollector;

    /**
     * Builds its own DeviceInfoCollector, so callers need not supply one.
     */
    public LogicalDriveChildComponentCollector() {
        super();
        this.deviceInfoCollector = new DeviceInfoCollector();
    }

    /**
     * Uses the caller's collector instead, so every reading comes from that instance.
     */
    public LogicalDriveChildComponentCollector(final DeviceInfoCollector deviceInfoCollector) {
        super();
        this.deviceInfoCollector = deviceInfoCollector;

    }

    /**
     * Left empty on purpose; drive data needs the parent component, so it is filled in
     * populateHardwareComponent.
     */
    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent hardwareChildComponent) {

    }

    @SuppressWarnings("deprecation")
    private Long getInternalStorageCapacity() {

        // Parses the reported figure as a decimal, drops the fraction with longValue, then
        // multiplies by 1024 * 1024; "12.7" becomes 12 * 1048576 = 12582912. A non-numeric string
        // throws NumberFormatException and a null one NullPointerException, which aborts the whole
        // population.
        final Double internalStorageCapacity = Double.parseDouble(deviceInfoCollector.getInternalStorageCapacity());
        return internalStorageCapacity.longValue() * 1024 * 1024;
    }

    @SuppressWarnings("deprecation")
    private Long getInternalStorageAvailable() {
        // Same parse, truncate and scale rule as the capacity getter above.
        final Double internalStorageAvailable = Double.parseDouble(deviceInfoCollector.getAvailableInternalStorage());
        return internalStorageAvailable.longValue() * 1024 * 1024;
    }

    @SuppressWarnings("deprecation")
    private Long getExternalStorageAvailable() {
        final Double externalAvailable = Double.parseDouble(deviceInfoCollector.getAvailableExternalStorage());
        return externalAvailable.longValue() * 1024 * 1024;
    }

    @SuppressWarnings("deprecation")
    private Long getExternalStorageCapacity() {
        final Double externalCapacity = Double.parseDouble(deviceInfoCollector.getExternalStorageCapacity());
        return externalCapacity.longValue() * 1024 * 1024;
    }

    private boolean externalCardPresent() {
        boolean cardPresent = false;
        // Only the exact string "1" counts as a card; any other value means no card, and a null
        // result would throw.
        if (deviceInfoCollector.isExternalSdCardExist().equals("1")) {
            cardPresent = true;
        }
        return cardPresent;
    }

    private Map<String, List<String>> getMountPointAndFilesystemForStorage() {
        return deviceInfoCollector.getMountPointAndFilesystemForStorage();
    }

    @Override
    public void populateHardwareComponent(
            final AbstractParentComponent parentComponent,
            final AbstractChildComponent hardwareChildComponent) {

    	// Expected keys are "internal" and "external"; each list holds the mount point at index 0
    	// and the filesystem at index 1.
    	Map<String, List<String>> mountPointAndFilesystemForStorage = getMountPointAndFilesystemForStorage();

        final Long storageCapacity = getInternalStorageCapacity();

        final Long storageAvailable = getInternalStorageAvailable();

        final HashMap<String, String> componentValuesMap = hardwareChildComponent.getComponentValuesMap();

        // The internal drive is always numbered 1 and the external drive 2, so the two never share
        // a number.
        componentValuesMap.put(LogicalDriveParameters.LOGICALNUMBER.name(), "1"); // Its value assumed to be one
        componentValuesMap.put(LogicalDriveParameters.DRIVENUMBER.name(), "1"); // Its value assumed to be one

        componentValuesMap.put(LogicalDriveParameters.AVAILABLESPACE.name(), Long.toString(storageAvailable));
        componentValuesMap.put(LogicalDriveParameters.TOTALSPACE.name(), Long.toString(storageCapacity));
        componentValuesMap.put(LogicalDriveParameters.ISREMOTE.name(), "false");
        
        // The cast requires the stored list to be an ArrayList with at least two entries; if the
        // key is absent, MOUNTPOINT and FILESYSTEM are simply left unset.
        ArrayList<String> mpAndFs = (ArrayList<String>) mountPointAndFilesystemForStorage.get("internal");
        if(mpAndFs != null){
        	componentValuesMap.put(LogicalDriveParameters.MOUNTPOINT.name(), mpAndFs.get(0));
        	componentValuesMap.put(LogicalDriveParameters.FILESYSTEM.name(), mpAndFs.get(1));
        }
        

        final boolean externalSdCardExists = externalCardPresent();
        // External figures are read only when a card is reported, so an absent card never triggers
        // parsing of its sizes.
        if (externalSdCardExists) {

            final Long externalStorageCapacity = getExternalStorageCapacity();

            final Long externalStorageAvailable = getExternalStorageAvailable();
			MLogicalDrive mLogicalDrive = new MLogicalDrive();
            final HashMap<String, String> externalComponentValuesMap = 
            		mLogicalDrive.getComponentValuesMap();

            externalComponentValuesMap.put(LogicalDriveParameters.LOGICALNUMBER.name(), "2"); // Its value assumed to be 2
            externalComponentValuesMap.put(LogicalDriveParameters.DRIVENUMBER.name(), "2"); // Its value assumed to be 2

            externalComponentValuesMap.put(LogicalDriveParameters.AVAILABLESPACE.name(), Long.toString(externalStorageAvailable));
            externalComponentValuesMap.put(LogicalDriveParameters.TOTALSPACE.name(), Long.toString(externalStorageCapacity));
            externalComponentValuesMap.put(LogicalDriveParameters.ISREMOTE.name(), "false");
            
            mpAndFs = (ArrayList<String>) mountPointAndFilesystemForStorage.get("external");
            if(mpAndFs != null){
            	externalComponentValuesMap.put(LogicalDriveParameters.MOUNTPOINT.name(), mpAndFs.get(0));
            	externalComponentValuesMap.put(LogicalDriveParameters.FILESYSTEM.name(), mpAndFs.get(1));
            }

            // The parent exposes a fixed array, so it is copied into a list, the external drive is
            // appended last, and a new array is written back; existing children keep their order.
            final ArrayList<AbstractChildComponent> childComponents = new ArrayList<AbstractChildComponent>(Arrays.asList(parentComponent.getChildComponents()));

            childComponents.add(mLogicalDrive);
            final AbstractChildComponent[] newChildComponents = new AbstractChildComponent[childComponents.size()];
            childComponents.toArray(newChildComponents);
            parentComponent.setChildComponents(newChildComponents);

        }
    }
}

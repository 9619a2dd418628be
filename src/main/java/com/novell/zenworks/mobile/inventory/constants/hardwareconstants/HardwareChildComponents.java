/*
 * Names the hardware child components of inventory. Some carry a display label; SYSTEM, CPU, DISK
 * and CELLULAR set none, so getValue returns null for them.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum HardwareChildComponents {

    OPERATING_SYSTEM("Operating System"), SYSTEM, LAN_ADAPTER("LAN Adapter"), MEMORY_MODULE("Memory Module"), CPU, DISK, LOGICAL_DRIVE("Logical Drive"), CELLULAR;
    private String value;

    HardwareChildComponents() {
    }

    HardwareChildComponents(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

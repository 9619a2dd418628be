package com.novell.zenworks.mobile.inventory.constants;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * <p> Enum for defining the InventoryParentComponent </p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public enum InventoryParentComponents {
    /**
     * Parent component kinds in the inventory hierarchy.
     */
    SCANINFO, HARDWARE, SOFTWARE, MOBILE_DEVICE_INFO
}

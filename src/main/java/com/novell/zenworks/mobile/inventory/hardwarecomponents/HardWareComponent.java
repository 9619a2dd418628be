/*
 * Marks an inventory parent component as the hardware kind when it is built, and lets Jackson skip
 * unknown JSON properties instead of failing when it reads this class.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class HardWareComponent extends AbstractParentComponent {
    public HardWareComponent() {        
        setComponentType(InventoryParentComponents.HARDWARE);        
    }
}

package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

/**
 *
 * This interface is responsible for all the hardware sub components registered under an component
 */
public interface HardwareChildComponentCollector {
    /**
     * Populates the hardware child component values
     * @param hardwareChildComponent
     */
    void populateHardwareChildComponent(AbstractChildComponent hardwareChildComponent);

    /**
     * populate hardware child MIF Component under the present Mif Component
     * @param parentComponent
     * @param hardwareChildComponent
     */
    void populateHardwareComponent(AbstractParentComponent parentComponent, AbstractChildComponent hardwareChildComponent);
}

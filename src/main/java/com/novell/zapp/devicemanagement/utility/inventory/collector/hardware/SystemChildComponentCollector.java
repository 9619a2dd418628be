/*
 * Copies device identity from Android's Build constants and the serial from Helper into a system
 * component. The fingerprint goes into the values map, the serial onto the inventory component,
 * and the manufacturer, product and model onto its product. Each value is written only when it is
 * non-null, so missing ones leave the earlier content untouched.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import android.os.Build;

import com.novell.zapp.framework.utility.Helper;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.SystemParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

/**
 * This class populate the fields for System component of hardware section.
 */
public class SystemChildComponentCollector implements HardwareChildComponentCollector {

    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent system) {

        // populate hardware component of system
        final String fingerPrint = Build.FINGERPRINT;
        if (fingerPrint != null) {
            system.getComponentValuesMap().put(SystemParameters.FINGERPRINT.name(), fingerPrint);
        }

        // The serial is obtained through Helper rather than read from Build directly.
        final String serialNumber = Helper.getInstance().getBuildSerial();
        if (serialNumber != null) {
            system.getMobileInventoryComponent().setSerialNumber(serialNumber);
        }
        final MobileInventoryProduct product = system.getMobileInventoryComponent().getMobileInventoryProduct();

        final String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            product.setManufacturer(manufacturer);
        }
        final String productName = Build.PRODUCT;
        if (productName != null) {
            product.setProductName(productName);
        }

        // Build.MODEL is stored as the product's model version.
        final String modelVersion = Build.MODEL;
        if (modelVersion != null) {
            product.setModelVersion(modelVersion);
        }
    }

    /**
     * Intentionally empty; system data needs no parent component.
     */
    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent,
            final AbstractChildComponent hardwareChildComponent) {

    }
}

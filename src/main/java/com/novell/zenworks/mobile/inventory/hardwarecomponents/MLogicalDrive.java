/*
 * Builds the logical drive hardware entry of a mobile inventory. The constructor seeds the
 * inherited value map with six drive keys, all empty text except the mount point, which starts as
 * the text Disk Partition. It then attaches an inventory component record. Its product takes its
 * name and categories from getValue of the LOGICAL_DRIVE constant, and the component and product
 * each receive a fresh random 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.LogicalDriveParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MLogicalDrive extends AbstractChildComponent {
    public MLogicalDrive() {
        componentName = HardwareChildComponents.LOGICAL_DRIVE.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(LogicalDriveParameters.DRIVENUMBER.name(), "");
        componentValuesMap.put(LogicalDriveParameters.AVAILABLESPACE.name(), "");
        componentValuesMap.put(LogicalDriveParameters.TOTALSPACE.name(), "");
        // Mount point is the only key here with a non-empty default, so an entry whose mount point
        // is not set later still reports Disk Partition.
        componentValuesMap.put(LogicalDriveParameters.MOUNTPOINT.name(), "Disk Partition");
        componentValuesMap.put(LogicalDriveParameters.LOGICALNUMBER.name(), "");
        componentValuesMap.put(LogicalDriveParameters.FILESYSTEM.name(), "");
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // Stripping the four hyphens from the 36-character UUID text leaves a 32-character hex
        // OID.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setSerialNumber("");
        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        // Delta state is set to the BigInteger 1.
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");

    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        // Parsed as a long because the literal exceeds Integer.MAX_VALUE.
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(16);
        mobileInventoryProduct.setManufacturer("");
        // Uses getValue of LOGICAL_DRIVE rather than componentName, so the product fields do not
        // depend on the order of steps in the constructor.
        mobileInventoryProduct.setProductName(HardwareChildComponents.LOGICAL_DRIVE.getValue());
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("e927f4000000000000000090279059b1");
        mobileInventoryProduct.setCategory(HardwareChildComponents.LOGICAL_DRIVE.getValue());
        mobileInventoryProduct.setProductCategory(HardwareChildComponents.LOGICAL_DRIVE.getValue());
        return mobileInventoryProduct;
    }
}

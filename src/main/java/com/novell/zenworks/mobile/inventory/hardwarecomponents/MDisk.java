/*
 * Builds the disk hardware entry of a mobile inventory. The constructor names the component after
 * the DISK constant and seeds the inherited value map with four disk parameter keys (raw total
 * space, drive number, logical drives, smart warning), all set to empty text. It then attaches an
 * inventory component record, and that record and its product each get a fresh random 32-character
 * hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.DiskParameters;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MDisk extends AbstractChildComponent {

    public MDisk() {
        componentName = HardwareChildComponents.DISK.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(DiskParameters.RAWTOTALSPACE.name(), "");
        componentValuesMap.put(DiskParameters.DRIVENUMBER.name(), "");
        componentValuesMap.put(DiskParameters.DISKLOGICALDRIVES.name(), "");
        componentValuesMap.put(DiskParameters.ISSMARTWARNING.name(), "");
        // Must follow the componentName assignment, because getProduct reads componentName for the
        // product name and both category fields.
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // Built after getProduct returns, so the product OID and the component OID come from two
        // separate random UUIDs.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setSerialNumber("");
        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        // Delta state 1, as a BigInteger parsed from the text of the int.
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");

    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        // Kept as a long because the literal is larger than Integer.MAX_VALUE.
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(6);
        mobileInventoryProduct.setManufacturer("");
        mobileInventoryProduct.setProductName(componentName);
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("6a915b000000000000000090279059b1");
        mobileInventoryProduct.setCategory(componentName);
        mobileInventoryProduct.setProductCategory(componentName);

        return mobileInventoryProduct;
    }
}

/*
 * Builds the system hardware entry of a mobile inventory. The constructor names the component
 * after the SYSTEM constant, seeds the inherited value map with a single fingerprint key set to
 * empty text, and then attaches an inventory component record. Its product leaves the name empty
 * and copies componentName into both category fields. The component and the product each get a
 * fresh random 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.SystemParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MSystem extends AbstractChildComponent {

    public MSystem() {
        componentName = HardwareChildComponents.SYSTEM.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(SystemParameters.FINGERPRINT.name(), "");
        // Must stay after the componentName assignment, since getProduct copies componentName into
        // the category fields.
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // Made after getProduct, so the component OID and the product OID come from two separate
        // random UUIDs.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");
        mobileInventoryComponent.setSerialNumber("");

    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        // Parsed as a long because the literal exceeds Integer.MAX_VALUE.
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(22);
        mobileInventoryProduct.setManufacturer("");
        mobileInventoryProduct.setProductName("");
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("75b54f010000000000000090279059b1");
        mobileInventoryProduct.setCategory(componentName);
        mobileInventoryProduct.setProductCategory(componentName);

        return mobileInventoryProduct;
    }
}

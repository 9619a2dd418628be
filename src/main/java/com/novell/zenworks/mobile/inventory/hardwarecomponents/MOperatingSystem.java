/*
 * Builds the operating system hardware entry of a mobile inventory. The constructor seeds the
 * inherited value map with build, service pack, architecture and security patch level keys, all
 * set to empty text, and then attaches an inventory component record. Its product has an empty
 * product name and takes both category fields from getValue of the OPERATING_SYSTEM constant. The
 * component and the product each get a fresh random 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.OSParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MOperatingSystem extends AbstractChildComponent {

    public MOperatingSystem() {

        componentName = HardwareChildComponents.OPERATING_SYSTEM.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(OSParameters.BUILD.name(), "");
        componentValuesMap.put(OSParameters.SERVICE_PACK.name(), "");
        componentValuesMap.put(OSParameters.ARCHITECTURE.name(), "");
        componentValuesMap.put(OSParameters.SECURITY_PATCH_LEVEL.name(), "");
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // Stripping the hyphens turns the 36-character UUID text into a 32-character hex OID.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        // Delta state is the BigInteger 1.
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");
        mobileInventoryComponent.setSerialNumber("");

    }

    private MobileInventoryProduct getProduct() {

        // Category is read once into a local and reused for both category fields; the product name
        // is left empty rather than set to it.
        String category = HardwareChildComponents.OPERATING_SYSTEM.getValue();
        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        // The literal exceeds the int range, hence the long.
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(14);
        mobileInventoryProduct.setManufacturer("");
        mobileInventoryProduct.setProductName("");
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("6da3d5000000000000000090279059b1");
        mobileInventoryProduct.setCategory(category);
        mobileInventoryProduct.setProductCategory(category);
        return mobileInventoryProduct;
    }
}

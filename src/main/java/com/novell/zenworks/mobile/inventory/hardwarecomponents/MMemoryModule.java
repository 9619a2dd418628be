/*
 * Builds the memory module hardware entry of a mobile inventory. The constructor seeds the
 * inherited value map with memory type and speed as empty text and module size as null, then
 * attaches an inventory component record. Its product takes its name and categories from getValue
 * of the MEMORY_MODULE constant. The component and the product each get a fresh random
 * 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.MemoryModuleParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MMemoryModule extends AbstractChildComponent {
    public MMemoryModule() {
        componentName = HardwareChildComponents.MEMORY_MODULE.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(MemoryModuleParameters.MEMORY_TYPE.name(), "");
        // Module size starts as null rather than empty: the key exists in the map, but its value
        // is null, unlike the empty text of the other two keys.
        componentValuesMap.put(MemoryModuleParameters.MODULE_SIZE.name(), null);
        componentValuesMap.put(MemoryModuleParameters.SPEED.name(), "");
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // Generated after the product, so the component OID and the product OID come from separate
        // random UUIDs.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        // Delta state 1 as a BigInteger.
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");
        mobileInventoryComponent.setSerialNumber("");
    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        long code = Long.parseLong("4294967295");
        // Held in a long because the literal is beyond the int range.
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(9);
        mobileInventoryProduct.setManufacturer("");
        // Product fields read getValue of MEMORY_MODULE, not componentName.
        mobileInventoryProduct.setProductName(HardwareChildComponents.MEMORY_MODULE.getValue());
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("2a5889000000000000000090279059b1");
        mobileInventoryProduct.setCategory(HardwareChildComponents.MEMORY_MODULE.getValue());
        mobileInventoryProduct.setProductCategory(HardwareChildComponents.MEMORY_MODULE.getValue());
        return mobileInventoryProduct;
    }
}

/*
 * Builds the CPU hardware entry of a mobile inventory. The constructor sets the component name
 * from the CPU constant and seeds the inherited value map with a CPU model key set to empty text
 * and a 64-bit flag key preset to the text false. It then builds the inventory component record
 * and its product, each with a fresh random 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.CpuParameters;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MCpu extends AbstractChildComponent {

    public MCpu() {
        componentName = HardwareChildComponents.CPU.name();
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(CpuParameters.CPUIDMODEL.name(), "");
        // The flag is stored as the string false rather than a boolean, since the map holds only
        // strings.
        componentValuesMap.put(CpuParameters.IS64BIT.name(), "false");
        // Runs after componentName is set, since getProduct copies componentName into the product
        // name, category and product category.
        addComponentInformation();
    }
    
    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setSerialNumber("");
        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");

    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        // Type 2 and the category OID below are the values this class gives its product; the other
        // hardware classes each use their own.
        mobileInventoryProduct.setType(2);
        mobileInventoryProduct.setManufacturer("");
        mobileInventoryProduct.setProductName(componentName);
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("7a881e000000000000000090279059b1");
        mobileInventoryProduct.setCategory(componentName);
        mobileInventoryProduct.setProductCategory(componentName);

        return mobileInventoryProduct;
    }
}

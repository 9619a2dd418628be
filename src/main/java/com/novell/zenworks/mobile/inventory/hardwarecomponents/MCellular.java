/*
 * Builds the cellular hardware entry of a mobile inventory. The constructor names the component
 * after the CELLULAR constant and seeds the inherited value map with eight cellular parameter
 * keys, all set to empty text. It then attaches an inventory component record whose product is
 * described by getProduct. The component and the product each receive a fresh random identifier,
 * so every new instance carries its own pair of OIDs.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.CellularParameters;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class MCellular extends AbstractChildComponent {

    /**
     * Sets componentName before calling addComponentInformation, because getProduct copies
     * componentName into the product name and both category fields; reversing the order would copy
     * whatever value componentName held earlier.
     */
    public MCellular() {
        componentName = HardwareChildComponents.CELLULAR.name();        
        componentValuesMap = new HashMap<String, String>();
        componentValuesMap.put(CellularParameters.CELLULAR_TECHNOLOGY.name(), "");
        componentValuesMap.put(CellularParameters.ICCID.name(), "");
        componentValuesMap.put(CellularParameters.SIGNAL_STRENGTH.name(), "");
        componentValuesMap.put(CellularParameters.SIM_CARD_IMSI.name(), "");
        componentValuesMap.put(CellularParameters.CURRENT_CARRIER_NETWORK.name(), "");
        componentValuesMap.put(CellularParameters.HOME_CARRIER_NETWORK.name(), "");
        componentValuesMap.put(CellularParameters.PHONE_NUMBER.name(), "");   
        componentValuesMap.put(CellularParameters.MODEM_FIRMWARE_VERSION.name(), "");       
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
        // A random UUID such as 123e4567-e89b-12d3-a456-426614174000 loses its four hyphens,
        // leaving 32 hex characters used as the component OID.
        String componentOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryComponent.setSerialNumber("");
        mobileInventoryComponent.setComponentOID(componentOID);
        mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);
        // Delta state is the BigInteger 1, built by parsing the text of the int 1.
        mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));
        mobileInventoryComponent.setAssetTag("");

    }

    private MobileInventoryProduct getProduct() {

        MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();
        String productOID = UUID.randomUUID().toString().replaceAll("-", "");

        mobileInventoryProduct.setProductOID(productOID);
        // The code literal exceeds Integer.MAX_VALUE, so it is parsed as a long.
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(41);
        mobileInventoryProduct.setManufacturer("");
        mobileInventoryProduct.setProductName(componentName);
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("a9dd8c010000000000000090279059b1");
        mobileInventoryProduct.setCategory(componentName);
        mobileInventoryProduct.setProductCategory(componentName);

        return mobileInventoryProduct;
    }
}

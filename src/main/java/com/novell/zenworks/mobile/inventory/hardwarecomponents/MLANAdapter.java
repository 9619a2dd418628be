/*
 * Builds the LAN adapter hardware entry of a mobile inventory. The constructor seeds the inherited
 * value map with five adapter keys: LAN address, IPv4 address and subnet mask start as null, while
 * manufacturer and product name start as empty text. It then attaches an inventory component
 * record whose product takes its name and categories from getValue of the LAN_ADAPTER constant.
 * The component and the product each get a fresh random 32-character hex OID.
 */
package com.novell.zenworks.mobile.inventory.hardwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.LANAdapterParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Lets Jackson ignore JSON properties this class does not declare, instead of failing when it
 * reads one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MLANAdapter extends AbstractChildComponent {

    public MLANAdapter() {
        componentName = HardwareChildComponents.LAN_ADAPTER.name();
        componentValuesMap = new HashMap<String, String>();
        // HashMap accepts null values, so this key is present in the map but get returns null for
        // it until a value is put.
        componentValuesMap.put(LANAdapterParameters.LAN_ADDRESS.name(), null);
        componentValuesMap.put(LANAdapterParameters.MANUFACTURER.name(), "");
        componentValuesMap.put(LANAdapterParameters.PRODUCT_NAME.name(), "");
        componentValuesMap.put(LANAdapterParameters.IPV4_ADDRESS.name(), null);
        componentValuesMap.put(LANAdapterParameters.SUBNET_MASK.name(), null);
        addComponentInformation();
    }

    private void addComponentInformation() {

        mobileInventoryComponent = new MobileInventoryComponent();

        MobileInventoryProduct mobileInventoryProduct = getProduct();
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
        long code = Long.parseLong("4294967295");
        mobileInventoryProduct.setCode(code);
        mobileInventoryProduct.setType(8);
        mobileInventoryProduct.setManufacturer("");
        // These fields read getValue of the LAN_ADAPTER constant rather than componentName, so
        // they do not depend on componentName being set first.
        mobileInventoryProduct.setProductName(HardwareChildComponents.LAN_ADAPTER.getValue());
        mobileInventoryProduct.setModelVersion("");
        mobileInventoryProduct.setLocal(true);
        mobileInventoryProduct.setProductCategoryOID("e9157a000000000000000090279059b1");
        mobileInventoryProduct.setCategory(HardwareChildComponents.LAN_ADAPTER.getValue());
        mobileInventoryProduct.setProductCategory(HardwareChildComponents.LAN_ADAPTER.getValue());
        return mobileInventoryProduct;
    }
}

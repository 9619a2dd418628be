/*
 * Builds a managed-app child record: 19 app parameters seeded empty, except the validated flag set
 * to "Yes", plus a new inventory component whose product gets fixed category data. The constructor
 * fills the map first and then attaches the component. Each instance receives new random
 * identifiers for both the component and its product, so every instance has its own identifiers.
 */
package com.novell.zenworks.mobile.inventory.softwarecomponents;

import com.novell.zenworks.mobile.inventory.constants.softwareconstants.MobileAppParameters;
import com.novell.zenworks.mobile.inventory.constants.softwareconstants.SoftwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.UUID;

public class ManagedApp extends AbstractChildComponent
{
	/**
	 * Construct Managed App child component object.
	 */
	public ManagedApp()
	{
		this.componentName = SoftwareChildComponents.MANAGED_APP.name();

		componentValuesMap = new HashMap<String, String>();
		componentValuesMap.put(MobileAppParameters.APPLICATION_ID.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_SIZE.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_DATA_SIZE.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_TYPE.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_CATEGORY.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_STORE_TYPE.name(), "");
		componentValuesMap.put(MobileAppParameters.COST.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_REGION.name(), "");
		componentValuesMap.put(MobileAppParameters.DEVICE_COMPATIBILITY.name(), "");
		componentValuesMap.put(MobileAppParameters.OSVERSION_COMPATIBILITY.name(), "");
		componentValuesMap.put(MobileAppParameters.SUPPORTED_LANGUAGES.name(), "");
		componentValuesMap.put(MobileAppParameters.ISVPPAPP.name(), "");
		componentValuesMap.put(MobileAppParameters.PACKAGENAME.name(), "");
		componentValuesMap.put(MobileAppParameters.PUBLISHER.name(), "");
		componentValuesMap.put(MobileAppParameters.PLATFORM.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_VERSION.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_SHORT_VERSION.name(), "");
		componentValuesMap.put(MobileAppParameters.APP_NAME.name(), "");
		// This is the only key seeded with a non-empty value; the unmanaged variant leaves it
		// empty.
		componentValuesMap.put(MobileAppParameters.ISVALIDATED.name(), "Yes");
		addComponentInformation();

	}

	private void addComponentInformation()
	{
		// Replaces the inherited field, so the component belongs to this child alone. Its delta
		// state is set to 1, and the serial number and asset tag are set to empty strings.
		mobileInventoryComponent = new MobileInventoryComponent();

		MobileInventoryProduct mobileInventoryProduct = getProduct();

		// A random UUID string has 36 characters with four hyphens, and removing them leaves 32
		// hex characters. replaceAll takes a regex, but a single hyphen matches only itself.
		String componentOID = UUID.randomUUID().toString().replaceAll("-", "");
		mobileInventoryComponent.setComponentOID(componentOID);

		mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);

		// Built from the text "1", so the stored number equals BigInteger.ONE.
		mobileInventoryComponent.setDeltaState(new BigInteger(Integer.toString(1)));

		mobileInventoryComponent.setAssetTag("");
		mobileInventoryComponent.setSerialNumber("");

	}

	private MobileInventoryProduct getProduct()
	{

		String category = SoftwareChildComponents.SYSTEM_APP.name();

		MobileInventoryProduct mobileInventoryProduct = new MobileInventoryProduct();

		String productOID = UUID.randomUUID().toString().replaceAll("-", "");
		mobileInventoryProduct.setProductOID(productOID);

		// The value exceeds Integer.MAX_VALUE (2147483647), so it must be parsed as a long;
		// Integer.parseInt would throw NumberFormatException on it.
		long code = Long.parseLong("4294967295");

		mobileInventoryProduct.setCode(code);

		mobileInventoryProduct.setType(40);

		mobileInventoryProduct.setManufacturer("");
		mobileInventoryProduct.setProductName("");
		mobileInventoryProduct.setModelVersion("");
		mobileInventoryProduct.setLocal(true);
		// Every instance gets the same fixed category identifier and "Mobile App" category text;
		// only the product identifier varies.
		mobileInventoryProduct.setProductCategoryOID("29460f000000000000000090279059c1");

		mobileInventoryProduct.setCategory("Mobile App");
		mobileInventoryProduct.setProductCategory("Mobile App");

		return mobileInventoryProduct;
	}

}

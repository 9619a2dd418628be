/*
 * Builds a system-app child record: the same 19 app parameter keys seeded empty, except the
 * validated flag set to "Yes", plus a new inventory component describing a generic mobile-app
 * product. The map is filled before the component is attached. Each construction generates fresh
 * random identifiers for the component and for its product, so separate instances do not share
 * them.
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

public class SystemApp extends AbstractChildComponent
{
	/**
	 *construct SystemApp child component object.
	 */
	public SystemApp()
	{
		this.componentName = SoftwareChildComponents.SYSTEM_APP.name();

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
		// This is the only parameter given a non-empty starting value.
		componentValuesMap.put(MobileAppParameters.ISVALIDATED.name(), "Yes");
		addComponentInformation();

	}

	private void addComponentInformation()
	{
		// Overwrites the inherited field with a component owned by this child. It receives its own
		// identifier, this product, a delta state of 1, and empty asset tag and serial number.
		mobileInventoryComponent = new MobileInventoryComponent();

		MobileInventoryProduct mobileInventoryProduct = getProduct();

		// UUID.toString() gives 36 characters including four hyphens; stripping them leaves a
		// 32-character hex identifier. The regex "-" matches only the hyphen itself.
		String componentOID = UUID.randomUUID().toString().replaceAll("-", "");
		mobileInventoryComponent.setComponentOID(componentOID);

		mobileInventoryComponent.setMobileInventoryProduct(mobileInventoryProduct);

		// Parsing the string "1" gives a BigInteger equal to one.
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

		// This number is larger than Integer.MAX_VALUE (2147483647), so it is parsed as a long;
		// parsing it as an int would throw NumberFormatException.
		long code = Long.parseLong("4294967295");

		mobileInventoryProduct.setCode(code);

		mobileInventoryProduct.setType(40);

		mobileInventoryProduct.setManufacturer("");
		mobileInventoryProduct.setProductName("");
		mobileInventoryProduct.setModelVersion("");
		mobileInventoryProduct.setLocal(true);
		// The category identifier and the "Mobile App" texts are constants, so only the product
		// identifier differs between instances.
		mobileInventoryProduct.setProductCategoryOID("29460f000000000000000090279059c1");

		mobileInventoryProduct.setCategory("Mobile App");
		mobileInventoryProduct.setProductCategory("Mobile App");

		return mobileInventoryProduct;
	}

}

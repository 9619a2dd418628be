/*
 * Plain holder for one component's inventory identity: an identifier string, its product, a serial
 * number, an asset tag and a delta state. The software child classes fill it through the
 * no-argument constructor and the setters, while the full constructor sets all five at once.
 */
package com.novell.zenworks.mobile.inventory.mifcomponents;

import java.math.BigInteger;

public class MobileInventoryComponent
{
	private String componentOID;
	private MobileInventoryProduct mobileInventoryProduct;
	private String serialNumber;
	private String assetTag;
	/**
	 * Arbitrary-precision number; the software child classes set it to 1.
	 */
	private BigInteger deltaState;

	/**
	 * Leaves every field null until its setter runs.
	 */
	public MobileInventoryComponent()
	{

	}

	/**
	 * Stores the arguments as given, with no checks, so any of them may be null.
	 */
	public MobileInventoryComponent(String componentOID, MobileInventoryProduct mobileInventoryProduct,
			String serialNumber, String assetTag, BigInteger deltaState)
	{
		this.componentOID = componentOID;
		this.mobileInventoryProduct = mobileInventoryProduct;
		this.serialNumber = serialNumber;
		this.assetTag = assetTag;
		this.deltaState = deltaState;
	}

	public String getComponentOID()
	{
		return componentOID;
	}

	public void setComponentOID(String componentOID)
	{
		this.componentOID = componentOID;
	}

	public MobileInventoryProduct getMobileInventoryProduct()
	{
		return mobileInventoryProduct;
	}

	public void setMobileInventoryProduct(MobileInventoryProduct mobileInventoryProduct)
	{
		this.mobileInventoryProduct = mobileInventoryProduct;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	public String getAssetTag()
	{
		return assetTag;
	}

	public void setAssetTag(String assetTag)
	{
		this.assetTag = assetTag;
	}

	public BigInteger getDeltaState()
	{
		return deltaState;
	}

	public void setDeltaState(BigInteger deltaState)
	{
		this.deltaState = deltaState;
	}
}

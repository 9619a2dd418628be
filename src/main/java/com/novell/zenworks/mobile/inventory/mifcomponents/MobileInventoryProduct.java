/*
 * Plain data holder with no logic: each field has one getter and one setter that store or return
 * it unchanged. Strings start as null and numbers and the flag as 0 or false until they are set.
 */
package com.novell.zenworks.mobile.inventory.mifcomponents;

/**
 * The product record of one inventory component: its OID, type code and category as MifConstants
 * gives them, its maker, name and version.
 */
public class MobileInventoryProduct {
	private String productOID;
	/**
	 * Held as a 64-bit long, unlike type, so it can take values beyond the int range; both read 0
	 * until set.
	 */
	private long code;
	private int type;
	private String manufacturer;
	private String productName;
	private String modelVersion;
	/**
	 * Held apart from category and productCategory; the class never derives one of these three
	 * from another.
	 */
	private String productCategoryOID;
	private String category;
	private String productCategory;
	/**
	 * A primitive boolean, so it reads false unless setLocal(true) is called.
	 */
	private boolean local;

	public String getProductOID() {
		return productOID;
	}

	public void setProductOID(String productOID) {
		this.productOID = productOID;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelVersion() {
		return modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	public String getProductCategoryOID() {
		return productCategoryOID;
	}

	public void setProductCategoryOID(String productCategoryOID) {
		this.productCategoryOID = productCategoryOID;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}
}

package com.novell.zenworks.mobile.inventory.constants;

public class MifConstants {
    /**
     * Constant : The default value when a value is not available
     */
    public static final String NOT_AVAILABLE = "";

    /**
     * Constant : The string identifier to represent mobile platform type as Android
     */
    public static final String PLATFORM_TYPE_ANDROID = "Android";

    /**
     * Constant : The product category OID for mobile software .
     */
    public static final String PRODUCT_CATEGORY_OID_FOR_MOBILE_SOFTWARE = "29460f000000000000000090279059c1";

    /**
     * Constant : The product category OID for LAN .
     */
    public static final String PRODUCT_CATEGORY_OID_FOR_LAN_ADAPTER = "e9157a000000000000000090279059b1";

    /**
     * Constant : The product category OID for mobile cellular info .
     */
    public static final String PRODUCT_CATEGORY_OID_FOR_MOBILE_CELLULAR = "a9dd8c010000000000000090279059b1";

    /**
     * Constant : The product category OID for system info .
     */
    public static final String PRODUCT_CATEGORY_OID_SYSTEM = "75b54f010000000000000090279059b1";

    /**
     * Constant : The product category OID for OS .
     */
    public static final String PRODUCT_CATEGORY_OID_OS = "6da3d5000000000000000090279059b1";

    /**
     * Constant : The product category OID for CPU .
     */
    public static final String PRODUCT_CATEGORY_OID_CPU = "7a881e000000000000000090279059b1";

    /**
     * Constant : The product category OID for MEMORY_MODULE .
     */
    public static final String PRODUCT_CATEGORY_OID_FOR_MEMORY_MODULE = "2a5889000000000000000090279059b1";

    /**
     * Constant : The product category OID for DISK .
     */
    public static final String PRODUCT_CATEGORY_OID_DISK = "6a915b000000000000000090279059b1";

    /**
     * Constant : The product category OID for LOGICAL_DRIVE .
     */
    public static final String PRODUCT_CATEGORY_OID_FOR_LOGICAL_DRIVE = "e927f4000000000000000090279059b1";

    /**
     * Constant : The mobile app category name .
     */
    public static final String MOBILE_APP_CATEGORY_NAME = "Mobile App";

    /**
     * Constant : The TYPE_NEW Zobject state .
     */
    public static final int TYPE_NEW = 1;

    /**
     * Constant : The product type CPU .
     */
    public static final int PRODUCT_TYPE_CPU = 2;

    /**
     * Constant : The product type DISK.
     */
    public static final int PRODUCT_TYPE_DISK = 6;

    /**
     * Constant : The product type OS .
     */
    public static final int PRODUCT_TYPE_OS = 14;

    /**
     * Constant : The product type LOGICAL_DRIVE .
     */
    public static final int PRODUCT_TYPE_LOGICAL_DRIVE = 16;

    /**
     * Product type codes are not sequential, so each must match its receiving side exactly.
     */
    public static final int PRODUCT_TYPE_SYSTEM = 22;

    public static final int PRODUCT_TYPE_LAN_ADAPTER = 8;

    public static final int PRODUCT_TYPE_MEMORY_MODULE = 9;

    public static final int PRODUCT_TYPE_MOBILE_SOFTWARE = 40;

    public static final int PRODUCT_TYPE_CELLULAR = 41;

    public static final String FALSE = "false";

    /**
     * Drive numbers are stored as strings. They pair with INTERNAL_STORAGE and EXTERNAL_STORAGE.
     */
    public static final String DRIVE_NUMBER_1 = "1";

    public static final String DRIVE_NUMBER_2 = "2";

    public static final String INTERNAL_STORAGE = "internal";

    public static final String EXTERNAL_STORAGE = "external";

    /**
     * Constant : The Wi-Fi adapter name .
     */
    public static final String WIFI_MAC = "Wi-Fi Adapter";

    /**
     * The identifier is spelled BLUETOTH, so it must be referenced with that spelling.
     */
    public static final String BLUETOTH_MAC = "Bluetooth Adapter";

    public static final String MOUNT_POINT_FOR_MOBILE = "Disk Partition";

    public static final String ASSET_TAG_NOT_AVAILABLE = "No AssetTag";

    /**
     * Short value, kept separate from the int product type codes.
     */
    public static final short SYSTEM_VALUES_UNKNOWN = 2;

}

/*
 * Names the single child component kind of mobile device information.
 */
package com.novell.zenworks.mobile.inventory.constants.mobileDeviceInfoConstants;

public enum MobileDeviceInfoChildComponents {
    MOBILE_DEVICE_INFO
}

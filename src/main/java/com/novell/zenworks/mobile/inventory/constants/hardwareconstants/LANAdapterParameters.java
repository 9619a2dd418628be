/*
 * Names the LAN adapter attributes, from manufacturer to IPv4 and IPv6 addresses and subnet mask.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum LANAdapterParameters {
    MANUFACTURER, PRODUCT_NAME, LAN_ADDRESS, IPV4_ADDRESS, IPV6_ADDRESS, SUBNET_MASK;

}

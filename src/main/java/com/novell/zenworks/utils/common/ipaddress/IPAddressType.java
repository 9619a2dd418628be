/*
 * Classifies an address string as IPv4 or IPv6 after IPAddressUtil validation, throwing
 * IllegalArgumentException for invalid input.
 */
package com.novell.zenworks.utils.common.ipaddress;

public enum IPAddressType {
  IPv4,
  IPv6;

  public static IPAddressType getIPAddressType(String ipAddress) {
    IPAddressType result = null;
    if (!IPAddressUtil.isValidIPAddress(ipAddress)) {
      throw new IllegalArgumentException(ipAddress
          + " is an invalid IP address.");
    }
    if (ipAddress.contains(":")) {
      result = IPAddressType.IPv6;
    } else if (ipAddress.contains(".")) {
      result = IPAddressType.IPv4;
    }
    return result;
  }
}

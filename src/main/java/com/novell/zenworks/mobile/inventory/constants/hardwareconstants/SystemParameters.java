/*
 * Names the single system attribute reported, the device fingerprint.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum SystemParameters {
    FINGERPRINT;

}

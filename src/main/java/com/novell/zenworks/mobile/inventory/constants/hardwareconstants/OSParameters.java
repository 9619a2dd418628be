/*
 * Names the operating system attributes, including build, boot time and security patch level.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum OSParameters {

    BUILD, ARCHITECTURE, SERVICE_PACK, BOOT_TIME, SECONDS_SINCE_BOOT, SECURITY_PATCH_LEVEL;

}

/*
 * Names the disk attributes: drive number, logical drives, raw total space and SMART warning.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum DiskParameters {

    DRIVENUMBER, DISKLOGICALDRIVES, RAWTOTALSPACE, ISSMARTWARNING;

}

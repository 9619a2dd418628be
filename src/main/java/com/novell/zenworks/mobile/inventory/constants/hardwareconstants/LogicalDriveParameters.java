/*
 * Names the logical drive attributes, such as mount point, space figures and file system.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum LogicalDriveParameters {

    DRIVENUMBER, MOUNTPOINT, AVAILABLESPACE, TOTALSPACE, LOGICALNUMBER, ISREMOTE, FILESYSTEM;

}

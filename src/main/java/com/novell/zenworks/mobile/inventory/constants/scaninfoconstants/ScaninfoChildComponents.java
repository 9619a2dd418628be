/*
 * Names the one child component kind that holds scan information.
 */
package com.novell.zenworks.mobile.inventory.constants.scaninfoconstants;

public enum ScaninfoChildComponents {
SCAN_INFO
}

/*
 * Names the scan information parameters: start, end, scan type, identifier.
 */
package com.novell.zenworks.mobile.inventory.constants.scaninfoconstants;

public enum ScanInfoParameters {

    START,
    END,
    SCAN_TYPE,
    SCAN_ID
    ;
}

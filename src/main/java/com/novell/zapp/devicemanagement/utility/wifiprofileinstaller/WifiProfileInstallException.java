/*
 * Checked exception whose message is used as the failure reason in a bundle's status.
 */
package com.novell.zapp.devicemanagement.utility.wifiprofileinstaller;

public class WifiProfileInstallException extends Exception {
    public WifiProfileInstallException(String msg) {
        super(msg);
    }

}

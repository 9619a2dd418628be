/*
 * Holds three string identifiers for one device (device GUID, MDM device ID, tenant ID) behind
 * plain getters and setters, and AzureManagedPropertyUpdateDetails collects a list of these. No
 * field is checked, and toString prints an unset field as the text null inside its quotes.
 */
package com.novell.zenworks.mdm;

public class AzureManagedPropertyUpdateData {

    private String deviceGUID;
    private String mdmDeviceID;
    private String tenantID;

    public String getDeviceGUID() {
        return deviceGUID;
    }

    public void setDeviceGUID(String deviceGUID) {
        this.deviceGUID = deviceGUID;
    }

    public String getMdmDeviceID() {
        return mdmDeviceID;
    }

    public void setMdmDeviceID(String mdmDeviceID) {
        this.mdmDeviceID = mdmDeviceID;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    @Override
    public String toString() {
        return "AzureManagedPropertyUpdateData{" +
                "deviceGUID='" + deviceGUID + '\'' +
                ", mdmDeviceID='" + mdmDeviceID + '\'' +
                ", tenantID='" + tenantID + '\'' +
                '}';
    }

}

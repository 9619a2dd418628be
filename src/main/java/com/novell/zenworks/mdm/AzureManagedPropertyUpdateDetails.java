/*
 * Groups a list of AzureManagedPropertyUpdateData with one managed flag and a retry count, all as
 * plain properties with no checks.
 */
package com.novell.zenworks.mdm;

import java.util.List;

public class AzureManagedPropertyUpdateDetails {

    /**
     * Boxed Boolean, so getManaged returns null until setManaged is called.
     */
    private Boolean isManaged;
    private List<AzureManagedPropertyUpdateData> managedPropertyUpdateDataList;
    /**
     * Each new instance starts at 20, and the setter accepts any int, zero or negative included.
     */
    private int retryCount = 20;

    public Boolean getManaged() {
        return isManaged;
    }

    public void setManaged(Boolean managed) {
        isManaged = managed;
    }

    public List<AzureManagedPropertyUpdateData> getManagedPropertyUpdateDataList() {
        return managedPropertyUpdateDataList;
    }

    public void setManagedPropertyUpdateDataList(List<AzureManagedPropertyUpdateData> managedPropertyUpdateDataList) {
        this.managedPropertyUpdateDataList = managedPropertyUpdateDataList;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}

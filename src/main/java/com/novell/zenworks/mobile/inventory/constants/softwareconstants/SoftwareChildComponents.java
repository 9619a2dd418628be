/*
 * Gives the managed, unmanaged and system app kinds the integer type codes 1, 2 and 3, read
 * through getType.
 */
package com.novell.zenworks.mobile.inventory.constants.softwareconstants;

public enum SoftwareChildComponents {
    MANAGED_APP(1),
    UNMANAGED_APP(2),
    SYSTEM_APP(3);
 
    private int type;
 
    SoftwareChildComponents(int type){
        this.type = type;
    }
 
    public int getType(){
        return this.type;
    }
    
}

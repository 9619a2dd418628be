package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.EnterpriseSecurityType;

import javax.xml.rpc.holders.Holder;

/** 
 * Used to hold an enterprise security type
 */
public final class EnterpriseSecurityTypeHolder implements Holder
{
    /**
     * Public and mutable so an out or in-out parameter can carry a new value back to the caller.
     */
    public EnterpriseSecurityType value;

    /** Creates a new instance of EnterpriseSecurityTypeHolder */
    public EnterpriseSecurityTypeHolder()
    {
    }

    /**
     * Stores the given reference unchanged; null leaves the holder empty.
     */
    public EnterpriseSecurityTypeHolder(EnterpriseSecurityType val)
    {
        this.value = val;
    }
}

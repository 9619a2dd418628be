package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.TLSTypes;

import javax.xml.rpc.holders.Holder;

/**
 * This should only store values from the TLSTypes type
 */
public final class TLSTypesHolder implements Holder
{
    /**
     * Public and mutable so the called side can assign a new value for the caller to read.
     */
    public TLSTypes value;

    /** Creates a new instance of TLSTypesHolder */
    public TLSTypesHolder()
    {
    }

    /**
     * Keeps the given reference with no copy and no validation.
     */
    public TLSTypesHolder(TLSTypes val)
    {
        this.value = val;
    }
}

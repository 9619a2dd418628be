package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.EAPFastType;

import javax.xml.rpc.holders.Holder;

/**
 * Stores an EAPFastType object
 */
public final class EAPFastTypeHolder implements Holder
{
    /**
     * Public and mutable so the called side of a JAX-RPC call can replace the value.
     */
    public EAPFastType value;

    /** Creates a new instance of EAPFastTypeHolder */
    public EAPFastTypeHolder()
    {
    }

    /**
     * Stores the reference directly, with no copy and no null check.
     */
    public EAPFastTypeHolder(EAPFastType val)
    {
        this.value = val;
    }
}

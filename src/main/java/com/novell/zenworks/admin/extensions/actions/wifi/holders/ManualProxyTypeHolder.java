package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.ManualProxyType;

import javax.xml.rpc.holders.Holder;

/**
 * Stores a ManualProxyType object
 */
public final class ManualProxyTypeHolder implements Holder
{
    /**
     * Public and mutable so a JAX-RPC out parameter can return a replacement object.
     */
    public ManualProxyType value;

    /** Creates a new instance of ManualProxyTypeHolder */
    public ManualProxyTypeHolder()
    {
    }

    /**
     * Keeps the caller's reference as is, with no copy and no null check.
     */
    public ManualProxyTypeHolder(ManualProxyType val)
    {
        this.value = val;
    }
}

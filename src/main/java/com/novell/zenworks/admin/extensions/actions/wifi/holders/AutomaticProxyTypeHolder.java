package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.AutomaticProxyType;

import javax.xml.rpc.holders.Holder;

/**
 * Stores an AutomaticProxyType object
 */
public final class AutomaticProxyTypeHolder implements Holder
{
    /**
     * Public and mutable so a JAX-RPC call can hand back a replacement value through this holder.
     */
    public AutomaticProxyType value;

    /** Creates a new instance of AutomaticProxyTypeHolder */
    public AutomaticProxyTypeHolder()
    {
    }

    /**
     * Keeps the reference as given; null is accepted and the value stays unset.
     */
    public AutomaticProxyTypeHolder(AutomaticProxyType val)
    {
        this.value = val;
    }
}

/*
 * Holds one WifiBundleData in a public, mutable value field, so a JAX-RPC call can pass it as an
 * in-out or out parameter.
 */
package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.WifiBundleData;

import javax.xml.rpc.holders.Holder;

public final class WifiBundleDataHolder implements Holder
{
    public WifiBundleData value;

    /** Creates a new instance of WifiBundleDataHolder */
    public WifiBundleDataHolder()
    {
    }

    public WifiBundleDataHolder(WifiBundleData val)
    {
        this.value = val;
    }
}

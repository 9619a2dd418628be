package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.TrustCertificates;

import javax.xml.rpc.holders.Holder;

/**
 * Stores a TrustCertificates object
 */
public final class TrustCertificatesHolder implements Holder
{
    /**
     * Public and mutable so a JAX-RPC out parameter can return a replacement object.
     */
    public TrustCertificates value;

    /** Creates a new instance of TrustCertificatesHolder */
    public TrustCertificatesHolder()
    {
    }

    /**
     * Stores the reference directly; null is accepted and leaves the holder empty.
     */
    public TrustCertificatesHolder(TrustCertificates val)
    {
        this.value = val;
    }
}

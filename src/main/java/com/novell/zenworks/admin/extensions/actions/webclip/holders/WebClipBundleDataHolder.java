/*
 * JAX-RPC holder that carries a WebClipBundleData through an out or inout parameter in its public
 * value field.
 */
package com.novell.zenworks.admin.extensions.actions.webclip.holders;

import com.novell.zenworks.admin.extensions.actions.webclip.WebClipBundleData;

import javax.xml.rpc.holders.Holder;

public final class WebClipBundleDataHolder implements Holder {
    public WebClipBundleData value;

    public WebClipBundleDataHolder() {}

    public WebClipBundleDataHolder(WebClipBundleData val) {
        this.value = val;
    }
}

/*
 * Holds an automatic proxy setting: an optional proxy URL, a flag allowing a direct connection,
 * and an array of arbitrary extra content. equals and hashCode cover all three fields, with the
 * array compared and printed by its contents.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

import java.io.Serializable;

public class AutomaticProxyType implements Serializable {
    private String _ProxyURL;

    /**
     * Primitive, so it is false unless set.
     */
    private boolean _AllowDirectConnection;

    /**
     * Extra content of any type. It is null when never set, but the marshaler's deserialize always
     * stores an array, which may be empty.
     */
    private Object[] _any0;

    public AutomaticProxyType() {
    }

    public AutomaticProxyType(String ProxyURLVal, boolean AllowDirectConnectionVal, Object[] any0Val) {
        setProxyURL(ProxyURLVal);
        setAllowDirectConnection(AllowDirectConnectionVal);
        setAny0(any0Val);
    }

    public String getProxyURL() {
        return this._ProxyURL;
    }

    public void setProxyURL(String ProxyURLVal) {
        this._ProxyURL = ProxyURLVal;
    }

    public boolean getAllowDirectConnection() {
        return this._AllowDirectConnection;
    }

    public boolean isAllowDirectConnection() {
        return this._AllowDirectConnection;
    }

    public void setAllowDirectConnection(boolean AllowDirectConnectionVal) {
        this._AllowDirectConnection = AllowDirectConnectionVal;
    }

    public Object[] getAny0() {
        return this._any0;
    }

    public void setAny0(Object[] any0Val) {
        this._any0 = any0Val;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.zenworks.admin.extensions.actions.wifi.AutomaticProxyType={");
        buffer.append("_ProxyURL=" + this._ProxyURL);
        buffer.append(",");
        buffer.append("_AllowDirectConnection=" + this._AllowDirectConnection);
        buffer.append(",");
        // Arrays.toString prints a null array as "null" and an empty one as "[]", so those two
        // states give different hashes.
        buffer.append("_any0=" + java.util.Arrays.toString(this._any0));
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(Object object) {
        boolean z = false;
        if (object != null && AutomaticProxyType.class.isAssignableFrom(object.getClass())) {
            AutomaticProxyType obj = (AutomaticProxyType)object;
            // Arrays.equals compares element by element. A null array matches only another null
            // array, not an empty one.
            if (((this._ProxyURL == null) ? (obj._ProxyURL == null) : this._ProxyURL.equals(obj._ProxyURL)) && this._AllowDirectConnection == obj._AllowDirectConnection && java.util.Arrays.equals(this._any0, obj._any0))
                z = true;
        }
        return z;
    }

    public int hashCode() {
        return toString().hashCode();
    }
}

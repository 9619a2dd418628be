/*
 * Holds optional minimum and maximum TLS version strings plus an array of extra untyped content,
 * with equality and hashing over all three. No setter checks for null, so any field may be left
 * unset. The companion marshaler writes only the non-null fields. When reading, it takes each
 * version only if the next element carries that version's name. It then gathers every remaining
 * child into any0, which gives an empty array rather than null when nothing is left.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

public class TLSTypes implements java.io.Serializable {
    /**
     * Kept as plain text; nothing checks its format or that the minimum is not above the maximum.
     */
    private java.lang.String _TLSMinVersion;

    private java.lang.String _TLSMaxVersion;

    private java.lang.Object[] _any0;

    public TLSTypes() {
    }

    public TLSTypes(java.lang.String TLSMinVersionVal, 
                    java.lang.String TLSMaxVersionVal, 
                    java.lang.Object[] any0Val)
    {
        setTLSMinVersion(TLSMinVersionVal);
        setTLSMaxVersion(TLSMaxVersionVal);
        setAny0(any0Val);
    }

    public java.lang.String getTLSMinVersion() {
        return _TLSMinVersion;
    }

    public void setTLSMinVersion(java.lang.String TLSMinVersionVal) {
        this._TLSMinVersion = TLSMinVersionVal;
    }

    public java.lang.String getTLSMaxVersion() {
        return _TLSMaxVersion;
    }

    public void setTLSMaxVersion(java.lang.String TLSMaxVersionVal) {
        this._TLSMaxVersion = TLSMaxVersionVal;
    }

    public java.lang.Object[] getAny0() {
        return _any0;
    }

    public void setAny0(java.lang.Object[] any0Val) {
        this._any0 = any0Val;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.zenworks.admin.extensions.actions.wifi.TLSTypes={");
        // A null field prints as the word null through string concatenation.
        sb.append("_TLSMinVersion=" + _TLSMinVersion);
        sb.append(",");
        sb.append("_TLSMaxVersion=" + _TLSMaxVersion);
        sb.append(",");
        // Arrays.toString prints null for a null array and [] for an empty one. Those two cases
        // therefore hash differently, which fits equals, since it also tells them apart.
        sb.append("_any0=" + java.util.Arrays.toString(_any0));
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object o)
    {
        boolean result = false;
        if ((o != null) && TLSTypes.class.isAssignableFrom(o.getClass())) {
            TLSTypes other = (TLSTypes)o;
            // Version strings compare by value, null matching only null; any0 compares by array
            // contents.
            result = ((_TLSMinVersion == null) ? (other._TLSMinVersion == null)
                : _TLSMinVersion.equals(other._TLSMinVersion))
                && ((_TLSMaxVersion == null) ? (other._TLSMaxVersion == null)
                    : _TLSMaxVersion.equals(other._TLSMaxVersion))
                && java.util.Arrays.equals(_any0, other._any0);
        }
        return result;
    }

    public int hashCode()
    {
        // Hash comes from toString, which includes the any0 array's contents, in line with the
        // content-based array comparison.
        return (toString().hashCode());
    }

}

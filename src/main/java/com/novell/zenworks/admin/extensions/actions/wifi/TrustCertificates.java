/*
 * Wraps an array of certificate strings, with equality and hashing based on the array's contents
 * rather than its identity. The companion marshaler writes the array only when it is non-null. It
 * reads the array back only when the next element is named TrustCertificate, so a missing element
 * leaves the field null.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

public class TrustCertificates implements java.io.Serializable {
    private java.lang.String[] _TrustCertificate;

    public TrustCertificates() {
    }

    public TrustCertificates(java.lang.String[] TrustCertificateVal)
    {
        setTrustCertificate(TrustCertificateVal);
    }

    public java.lang.String[] getTrustCertificate() {
        return _TrustCertificate;
    }

    public void setTrustCertificate(java.lang.String[] TrustCertificateVal) {
        // The array is stored as given, not copied, so later changes made by the caller show
        // through this object.
        this._TrustCertificate = TrustCertificateVal;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.zenworks.admin.extensions.actions.wifi.TrustCertificates={");
        sb.append("_TrustCertificate=" + java.util.Arrays.toString(_TrustCertificate));
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object o)
    {
        boolean result = false;
        if ((o != null)
            && TrustCertificates.class.isAssignableFrom(o.getClass())) {
            TrustCertificates other = (TrustCertificates)o;
            result = java.util.Arrays.equals(_TrustCertificate, other._TrustCertificate);
        }
        return result;
    }

    public int hashCode()
    {
        // The hash uses toString, which prints the array contents.
        return (toString().hashCode());
    }

}

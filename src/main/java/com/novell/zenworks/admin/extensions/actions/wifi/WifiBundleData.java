package com.novell.zenworks.admin.extensions.actions.wifi;

import java.io.Serializable;

/**
 * Bean for one Wifi bundle payload; WifiBundleDataMarshaler writes and reads its fields in
 * declaration order, so field order here mirrors the element order on the wire.
 */
public class WifiBundleData
    implements Serializable
{

    private String _SSID;
    private boolean _HiddenNetwork;
    private boolean _AutoJoin;
    private boolean _DisableCaptiveNetworkDetection;
    private String _EncryptionType;
    private String _SecurityTypeNone;
    private PersonalSecurityType _PersonalSecurity;
    private EnterpriseSecurityType _EnterpriseSecurity;
    private TrustCertificates _Certificates;
    private String[] _TrustedServerCertificateNames;
    private ManualProxyType _ManualProxy;
    private AutomaticProxyType _AutomaticProxy;
    /**
     * Holds the trailing elements matched by the "any" wildcard; after deserialize it is never
     * null, only possibly an empty array.
     */
    private Object[] _any0;
    

    /**
     * Default Constructor.
     */
    public WifiBundleData()
    {
    }

    /**
     * Constructor
     */
    public WifiBundleData
        (
        String SSIDVal, 
        boolean HiddenNetworkVal, 
        boolean AutoJoinVal, 
        boolean DisableCaptiveNetworkDetectionVal, 
        String EncryptionTypeVal, 
        String SecurityTypeNoneVal, 
        PersonalSecurityType PersonalSecurityVal, 
        EnterpriseSecurityType EnterpriseSecurityVal, 
        TrustCertificates CertificatesVal, 
        String[] TrustedServerCertificateNamesVal, 
        ManualProxyType ManualProxyVal, 
        AutomaticProxyType AutomaticProxyVal, 
        Object[] any0Val 
        )
    {
        // Runs through the setters, so a null SSIDVal throws IllegalArgumentException before any
        // other field is set; every other argument may be null.
        setSSID(SSIDVal);
        setHiddenNetwork(HiddenNetworkVal);
        setAutoJoin(AutoJoinVal);
        setDisableCaptiveNetworkDetection(DisableCaptiveNetworkDetectionVal);
        setEncryptionType(EncryptionTypeVal);
        setSecurityTypeNone(SecurityTypeNoneVal);
        setPersonalSecurity(PersonalSecurityVal);
        setEnterpriseSecurity(EnterpriseSecurityVal);
        setCertificates(CertificatesVal);
        setTrustedServerCertificateNames(TrustedServerCertificateNamesVal);
        setManualProxy(ManualProxyVal);
        setAutomaticProxy(AutomaticProxyVal);
        setAny0(any0Val);
    }


    /**
     *
     * @return
     *     returns String
     */
    public String getSSID() {
        return _SSID;
    }

    /**
     *
     * @param SSIDVal,
     *     the value for the _SSID member property
     */
    public void setSSID(String SSIDVal) {
        // SSID is the only required value; the no-argument constructor still leaves it null until
        // this setter or deserialize supplies one.
        if (SSIDVal == null) {
           throw new IllegalArgumentException("value can not be null for SSID");
        }
        this._SSID = SSIDVal;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean getHiddenNetwork() {
        return _HiddenNetwork;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isHiddenNetwork() {
        // Same value as getHiddenNetwork; both accessor styles exist so either bean naming
        // convention finds the property.
        return _HiddenNetwork;
    }


    /**
     *
     * @param HiddenNetworkVal,
     *     the value for the _HiddenNetwork member property
     */
    public void setHiddenNetwork(boolean HiddenNetworkVal) {
        this._HiddenNetwork = HiddenNetworkVal;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean getAutoJoin() {
        return _AutoJoin;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isAutoJoin() {
        return _AutoJoin;
    }


    /**
     *
     * @param AutoJoinVal,
     *     the value for the _AutoJoin member property
     */
    public void setAutoJoin(boolean AutoJoinVal) {
        this._AutoJoin = AutoJoinVal;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean getDisableCaptiveNetworkDetection() {
        return _DisableCaptiveNetworkDetection;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isDisableCaptiveNetworkDetection() {
        return _DisableCaptiveNetworkDetection;
    }


    /**
     *
     * @param DisableCaptiveNetworkDetectionVal,
     *     the value for the _DisableCaptiveNetworkDetection member property
     */
    public void setDisableCaptiveNetworkDetection(boolean DisableCaptiveNetworkDetectionVal) {
        this._DisableCaptiveNetworkDetection = DisableCaptiveNetworkDetectionVal;
    }

    /**
     *
     * @return
     *     returns String
     */
    public String getEncryptionType() {
        return _EncryptionType;
    }

    /**
     *
     * @param EncryptionTypeVal,
     *     the value for the _EncryptionType member property
     */
    public void setEncryptionType(String EncryptionTypeVal) {
        this._EncryptionType = EncryptionTypeVal;
    }

    /**
     *
     * @return
     *     returns String
     */
    public String getSecurityTypeNone() {
        return _SecurityTypeNone;
    }

    /**
     *
     * @param SecurityTypeNoneVal,
     *     the value for the _SecurityTypeNone member property
     */
    public void setSecurityTypeNone(String SecurityTypeNoneVal) {
        this._SecurityTypeNone = SecurityTypeNoneVal;
    }

    /**
     *
     * @return
     *     returns PersonalSecurityType
     */
    public PersonalSecurityType getPersonalSecurity() {
        return _PersonalSecurity;
    }

    /**
     *
     * @param PersonalSecurityVal,
     *     the value for the _PersonalSecurity member property
     */
    public void setPersonalSecurity(PersonalSecurityType PersonalSecurityVal) {
        this._PersonalSecurity = PersonalSecurityVal;
    }

    /**
     *
     * @return
     *     returns EnterpriseSecurityType
     */
    public EnterpriseSecurityType getEnterpriseSecurity() {
        return _EnterpriseSecurity;
    }

    /**
     *
     * @param EnterpriseSecurityVal,
     *     the value for the _EnterpriseSecurity member property
     */
    public void setEnterpriseSecurity(EnterpriseSecurityType EnterpriseSecurityVal) {
        this._EnterpriseSecurity = EnterpriseSecurityVal;
    }

    /**
     *
     * @return
     *     returns TrustCertificates
     */
    public TrustCertificates getCertificates() {
        return _Certificates;
    }

    /**
     *
     * @param CertificatesVal,
     *     the value for the _Certificates member property
     */
    public void setCertificates(TrustCertificates CertificatesVal) {
        this._Certificates = CertificatesVal;
    }

    /**
     *
     * @return
     *     returns String[]
     */
    public String[] getTrustedServerCertificateNames() {
        return _TrustedServerCertificateNames;
    }

    /**
     *
     * @param TrustedServerCertificateNamesVal,
     *     the value for the _TrustedServerCertificateNames member property
     */
    public void setTrustedServerCertificateNames(String[] TrustedServerCertificateNamesVal) {
        // Stores the caller's array reference, so later edits to that array show through this
        // object.
        this._TrustedServerCertificateNames = TrustedServerCertificateNamesVal;
    }

    /**
     *
     * @return
     *     returns ManualProxyType
     */
    public ManualProxyType getManualProxy() {
        return _ManualProxy;
    }

    /**
     *
     * @param ManualProxyVal,
     *     the value for the _ManualProxy member property
     */
    public void setManualProxy(ManualProxyType ManualProxyVal) {
        this._ManualProxy = ManualProxyVal;
    }

    /**
     *
     * @return
     *     returns AutomaticProxyType
     */
    public AutomaticProxyType getAutomaticProxy() {
        return _AutomaticProxy;
    }

    /**
     *
     * @param AutomaticProxyVal,
     *     the value for the _AutomaticProxy member property
     */
    public void setAutomaticProxy(AutomaticProxyType AutomaticProxyVal) {
        this._AutomaticProxy = AutomaticProxyVal;
    }

    /**
     *
     * @return
     *     returns Object[]
     */
    public Object[] getAny0() {
        return _any0;
    }

    /**
     *
     * @param any0Val,
     *     the value for the _any0 member property
     */
    public void setAny0(Object[] any0Val) {
        // Stores the given array reference as is; null means no wildcard elements are written by
        // the marshaler.
        this._any0 = any0Val;
    }

    /**
     *
     * returns a string representation of this object
     */
    public String toString() {
        // Arrays print their contents, which also feed hashCode.
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.zenworks.admin.extensions.actions.wifi.WifiBundleData={");

        buffer.append("_SSID=" + this._SSID);
        buffer.append(",");
        buffer.append("_HiddenNetwork=" + this._HiddenNetwork);
        buffer.append(",");
        buffer.append("_AutoJoin=" + this._AutoJoin);
        buffer.append(",");
        buffer.append("_DisableCaptiveNetworkDetection=" + this._DisableCaptiveNetworkDetection);
        buffer.append(",");
        buffer.append("_EncryptionType=" + this._EncryptionType);
        buffer.append(",");
        buffer.append("_SecurityTypeNone=" + this._SecurityTypeNone);
        buffer.append(",");
        buffer.append("_PersonalSecurity=" + this._PersonalSecurity);
        buffer.append(",");
        buffer.append("_EnterpriseSecurity=" + this._EnterpriseSecurity);
        buffer.append(",");
        buffer.append("_Certificates=" + this._Certificates);
        buffer.append(",");
        buffer.append("_TrustedServerCertificateNames=" + java.util.Arrays.toString(this._TrustedServerCertificateNames));
        buffer.append(",");
        buffer.append("_ManualProxy=" + this._ManualProxy);
        buffer.append(",");
        buffer.append("_AutomaticProxy=" + this._AutomaticProxy);
        buffer.append(",");
        buffer.append("_any0=" + java.util.Arrays.toString(this._any0));
        buffer.append("}");
        return buffer.toString();
    }

    /**
     *
     * returns true if parameter obj is of type WifiBundleData, and all property values are
     * equal
     *
     * @param object the reference object with which to compare
     */
    public boolean equals(Object object) {
        boolean result = false;
        // Accepts subclasses too, so a subclass instance may equal a plain WifiBundleData with the
        // same field values.
        if ((object != null) && (WifiBundleData.class.isAssignableFrom(object.getClass()))) {
            WifiBundleData obj = ((WifiBundleData) object);
            if (((((((((((((((this._SSID == null) ? (obj._SSID == null) : this._SSID.equals(obj._SSID))&&(this._HiddenNetwork == obj._HiddenNetwork))&&(this._AutoJoin == obj._AutoJoin))&&(this._DisableCaptiveNetworkDetection == obj._DisableCaptiveNetworkDetection))&&((this._EncryptionType == null) ? (obj._EncryptionType == null) : this._EncryptionType.equals(obj._EncryptionType)))&&((this._SecurityTypeNone == null) ? (obj._SecurityTypeNone == null) : this._SecurityTypeNone.equals(obj._SecurityTypeNone)))&&((this._PersonalSecurity == null) ? (obj._PersonalSecurity == null) : this._PersonalSecurity.equals(obj._PersonalSecurity)))&&((this._EnterpriseSecurity == null) ? (obj._EnterpriseSecurity == null) : this._EnterpriseSecurity.equals(obj._EnterpriseSecurity)))&&((this._Certificates == null) ? (obj._Certificates == null) : this._Certificates.equals(obj._Certificates)))&&java.util.Arrays.equals(this._TrustedServerCertificateNames, obj._TrustedServerCertificateNames))&&((this._ManualProxy == null) ? (obj._ManualProxy == null) : this._ManualProxy.equals(obj._ManualProxy)))&&((this._AutomaticProxy == null) ? (obj._AutomaticProxy == null) : this._AutomaticProxy.equals(obj._AutomaticProxy)))&&java.util.Arrays.equals(this._any0, obj._any0))) {
                result = true;
            }
        }
        return result;
    }

    /**
     *
     * returns a hash code value for the object. It would be the
     * hashCode of toString() function
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Derived from toString, so it depends on the same array contents as equals.
        return (this.toString().hashCode());
    }

}

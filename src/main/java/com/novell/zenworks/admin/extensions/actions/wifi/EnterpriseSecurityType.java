package com.novell.zenworks.admin.extensions.actions.wifi;

import java.io.Serializable;

/**
 * EnterpriseSecurityType Enterprise Security Type 
 * Enterprise type for WiFi Security
 */
public class EnterpriseSecurityType implements Serializable {

    /** Authentication protocol PEAP, EAP-Fast, TLS etc. 
     */
    private java.lang.String _AuthenticationProtocol = "PEAP";

    /** EAP-Fast properties
     */
    private EAPFastType _EAPFastProperties;

    /** TLS properties
     */
    private TLSTypes _TLSProperties;

    /** User name used for authentication
     */
    private java.lang.String _Username;

    /** Password used for authentication
     */
    private java.lang.String _Password;

    /** True/False is user expected to enter password during connection
     */
    private java.lang.Boolean _UserPerConnectionPassword;

    /** True/False is this attribute supports two RANDs
     */
    private java.lang.Boolean _AllowTwoRAND;

    /** Inner Authentication protocol for tunneling ept methods
     */
    private java.lang.String _InnerAuthentication;

    /** Outer Identity
     */
    private java.lang.String _OuterIdentity;

    /** Any attributes 
     */
    private Object[] _any0;

    /** default constructor
     * 
     */ 
    public EnterpriseSecurityType() {
    }

    /** constructor
     * 
     * @param AuthenticationProtocolVal Authentication protocol PEAP, EAP-Fast, TLS etc.
     * @param EAPFastPropertiesVal EAP-Fast properties
     * @param TLSPropertiesVal TLS properties
     * @param UsernameVal User name used for authentication
     * @param PasswordVal Password used for authentication
     * @param UserPerConnectionPasswordVal True/False is user expected to enter password during connection
     * @param AllowTwoRANDVal True/False is this attribute supports two RANDs
     * @param InnerAuthenticationVal Inner Authentication protocol for tunneling ept methods
     * @param OuterIdentityVal Outer Identity
     * @param any0Val Any attributes 
     */ 
    public EnterpriseSecurityType(java.lang.String AuthenticationProtocolVal, EAPFastType EAPFastPropertiesVal, TLSTypes TLSPropertiesVal, java.lang.String UsernameVal,
            java.lang.String PasswordVal, java.lang.Boolean UserPerConnectionPasswordVal, java.lang.Boolean AllowTwoRANDVal, java.lang.String InnerAuthenticationVal,
            java.lang.String OuterIdentityVal, Object[] any0Val) {
        // Values go through the setters, so a null AuthenticationProtocolVal throws
        // IllegalArgumentException here as well.
        setAuthenticationProtocol(AuthenticationProtocolVal);
        setEAPFastProperties(EAPFastPropertiesVal);
        setTLSProperties(TLSPropertiesVal);
        setUsername(UsernameVal);
        setPassword(PasswordVal);
        setUserPerConnectionPassword(UserPerConnectionPasswordVal);
        setAllowTwoRAND(AllowTwoRANDVal);
        setInnerAuthentication(InnerAuthenticationVal);
        setOuterIdentity(OuterIdentityVal);
        setAny0(any0Val);
    }

    /** gets value for property AuthenticationProtocol
     * 
     * @return AuthenticationProtocol
     */ 
    public java.lang.String getAuthenticationProtocol() {
        return _AuthenticationProtocol;
    }

    /** sets value for property AuthenticationProtocol
     * 
     * @param AuthenticationProtocolVal value to set
     */ 
    public void setAuthenticationProtocol(java.lang.String AuthenticationProtocolVal) {
        // AuthenticationProtocol is the one property that may not be null. With the "PEAP" default
        // from the field and this check, it is never null on any instance.
        if (AuthenticationProtocolVal == null) {
            throw new IllegalArgumentException("value can not be null for AuthenticationProtocol");
        }
        _AuthenticationProtocol = AuthenticationProtocolVal;
    }

    /** gets value for property EAPFastProperties
     * 
     * @return EAPFastProperties
     */ 
    public EAPFastType getEAPFastProperties() {
        return _EAPFastProperties;
    }

    /** sets value for property EAPFastProperties
     * 
     * @param EAPFastPropertiesVal value to set
     */ 
    public void setEAPFastProperties(EAPFastType EAPFastPropertiesVal) {
        // All other setters accept null. The marshaler leaves out null properties when writing
        // XML.
        _EAPFastProperties = EAPFastPropertiesVal;
    }

    /** gets value for property TLSProperties 
     * 
     * @return TLSProperties 
     */ 
    public TLSTypes getTLSProperties() {
        return _TLSProperties;
    }

    /** sets value for property TLSProperties
     * 
     * @param TLSPropertiesVal value to set
     */ 
    public void setTLSProperties(TLSTypes TLSPropertiesVal) {
        _TLSProperties = TLSPropertiesVal;
    }

    /** gets value for property Username
     * 
     * @return Username
     */ 
    public java.lang.String getUsername() {
        return _Username;
    }

    /** sets value for property Username
     * 
     * @param UsernameVal value to set
     */ 
    public void setUsername(java.lang.String UsernameVal) {
        _Username = UsernameVal;
    }

    /** gets value for property Password
     * 
     * @return Password
     */ 
    public java.lang.String getPassword() {
        return _Password;
    }

    /** sets value for property Password
     * 
     * @param PasswordVal value to set
     */ 
    public void setPassword(java.lang.String PasswordVal) {
        _Password = PasswordVal;
    }

    /** gets value for property UserPerConnectionPassword
     * 
     * @return UserPerConnectionPassword
     */ 
    public java.lang.Boolean getUserPerConnectionPassword() {
        return _UserPerConnectionPassword;
    }

    /** sets value for property UserPerConnectionPassword
     * 
     * @param UserPerConnectionPasswordVal value to set
     */ 
    public void setUserPerConnectionPassword(java.lang.Boolean UserPerConnectionPasswordVal) {
        _UserPerConnectionPassword = UserPerConnectionPasswordVal;
    }

    /** gets value for property AllowTwoRAND
     * 
     * @return AllowTwoRAND
     */ 
    public java.lang.Boolean getAllowTwoRAND() {
        return _AllowTwoRAND;
    }

    /** sets value for property AllowTwoRAND
     * 
     * @param AllowTwoRANDVal value to set
     */ 
    public void setAllowTwoRAND(java.lang.Boolean AllowTwoRANDVal) {
        _AllowTwoRAND = AllowTwoRANDVal;
    }

    /** gets value for property InnerAuthentication
     * 
     * @return InnerAuthentication
     */ 
    public java.lang.String getInnerAuthentication() {
        return _InnerAuthentication;
    }

    /** sets value for property InnerAuthentication
     * 
     * @param InnerAuthenticationVal value to set
     */ 
    public void setInnerAuthentication(java.lang.String InnerAuthenticationVal) {
        _InnerAuthentication = InnerAuthenticationVal;
    }

    /** gets value for property OuterIdentity
     * 
     * @return OuterIdentity
     */ 
    public java.lang.String getOuterIdentity() {
        return _OuterIdentity;
    }

    /** sets value for property OuterIdentity
     * 
     * @param OuterIdentityVal value to set
     */ 
    public void setOuterIdentity(java.lang.String OuterIdentityVal) {
        _OuterIdentity = OuterIdentityVal;
    }

    /** gets value for property any0
     * 
     * @return any0
     */ 
    public Object[] getAny0() {
        return _any0;
    }

    /** sets value for property any0
     * 
     * @param any0Val value to set
     */ 
    public void setAny0(Object[] any0Val) {
        _any0 = any0Val;
    }

    /** gets string representation of the object
     * 
     * @return string representation
     */ 
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The text looks like
        // "com.novell...EnterpriseSecurityType={_AuthenticationProtocol=PEAP,_EAPFastProperties=null,...}",
        // and nested values show their own toString output.
        buffer.append("com.novell.zenworks.admin.extensions.actions.wifi.EnterpriseSecurityType={");
        buffer.append("_AuthenticationProtocol=" + _AuthenticationProtocol);
        buffer.append(",");
        buffer.append("_EAPFastProperties=" + _EAPFastProperties);
        buffer.append(",");
        buffer.append("_TLSProperties=" + _TLSProperties);
        buffer.append(",");
        buffer.append("_Username=" + _Username);
        buffer.append(",");
        buffer.append("_Password=" + (_Password == null ? null : "********"));
        buffer.append(",");
        buffer.append("_UserPerConnectionPassword=" + _UserPerConnectionPassword);
        buffer.append(",");
        buffer.append("_AllowTwoRAND=" + _AllowTwoRAND);
        buffer.append(",");
        buffer.append("_InnerAuthentication=" + _InnerAuthentication);
        buffer.append(",");
        buffer.append("_OuterIdentity=" + _OuterIdentity);
        buffer.append(",");
        buffer.append("_any0=" + java.util.Arrays.toString(_any0));
        buffer.append("}");
        return buffer.toString();
    }

    /** compares with specified object
     * 
     * @param object object to compare
     * @return true if equal, false otherwise
     */ 
    public boolean equals(Object object) {
        boolean result = false;
        // isAssignableFrom lets a subclass instance compare equal to this class.
        if (object == null || EnterpriseSecurityType.class.isAssignableFrom(object.getClass()) == false) {
            result = false;
        } else {
            EnterpriseSecurityType obj = (EnterpriseSecurityType) object;
            // Each field is compared in a null-safe way, so two nulls count as equal and null
            // against a value does not.
            if (((_AuthenticationProtocol == null ? obj._AuthenticationProtocol == null : _AuthenticationProtocol.equals(obj._AuthenticationProtocol)) && (_EAPFastProperties == null ? obj._EAPFastProperties == null
                    : _EAPFastProperties.equals(obj._EAPFastProperties)) && (_TLSProperties == null ? obj._TLSProperties == null : _TLSProperties.equals(obj._TLSProperties)))
                    && (_Username == null ? obj._Username == null : _Username.equals(obj._Username)) && (_Password == null ? obj._Password == null : _Password.equals(obj._Password))
                    && (_UserPerConnectionPassword == null ? obj._UserPerConnectionPassword == null : _UserPerConnectionPassword.equals(obj._UserPerConnectionPassword))
                    && (_AllowTwoRAND == null ? obj._AllowTwoRAND == null : _AllowTwoRAND.equals(obj._AllowTwoRAND))
                    && (_InnerAuthentication == null ? obj._InnerAuthentication == null : _InnerAuthentication.equals(obj._InnerAuthentication))
                    && (_OuterIdentity == null ? obj._OuterIdentity == null : _OuterIdentity.equals(obj._OuterIdentity)))
                if (java.util.Arrays.equals(_any0, obj._any0))
                    result = true;
        }
        return result;
    }

    /** hash code for the object
     * 
     * @return hash code value
     */ 
    public int hashCode() {
        // The hash is taken from the toString text, so any change to toString also changes the
        // hash codes.
        return toString().hashCode();
    }
}

/*
 * Converts EnterpriseSecurityType objects to and from a fixed sequence of XML child elements in
 * the wifi namespace through the binding library's streams. serialize always writes
 * AuthenticationProtocol first, then each non-null optional property in a set order, and the any0
 * array last. deserialize walks the same order: it reads AuthenticationProtocol unconditionally,
 * takes each optional element only when the next element's QName matches, and gathers everything
 * left into any0. No state is kept beyond the static QNames, and no XML attributes are produced or
 * read.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.Marshaler;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * This class implements marshal and unmarshal of EnterpriseSecurityType instances to and from XML.
 * 
 * @see EnterpriseSecurityType
 */
public class EnterpriseSecurityTypeMarshaler implements Marshaler {

    /**
     * AuthenticationProtocol is the only element that is both written and read unconditionally;
     * its QName keeps both directions on the same namespace and local part.
     */
    private static final QName _AUTHENTICATIONPROTOCOL = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AuthenticationProtocol");

    private static final QName _EAPFASTPROPERTIES = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EAPFastProperties");

    private static final QName _TLSPROPERTIES = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TLSProperties");

    private static final QName _USERNAME = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "Username");

    private static final QName _PASSWORD = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "Password");

    private static final QName _USERPERCONNECTIONPASSWORD = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "UserPerConnectionPassword");

    private static final QName _ALLOWTWORAND = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AllowTwoRAND");

    private static final QName _INNERAUTHENTICATION = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "InnerAuthentication");

    private static final QName _OUTERIDENTITY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "OuterIdentity");

    /**
     * Used only when writing any0; on read, trailing elements are collected without name checks.
     */
    private static final QName _ANY0 = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "any");

    /** default constructor
     * 
     */ 
    public EnterpriseSecurityTypeMarshaler() {
    }

    /** serialize object to output stream
     * 
     * @param outputStream output stream
     * @param object EnterpriseSecurityType instance
     * @exception IOException
     */ 
    public void serialize(OutputStream outputStream, Object object) throws IOException {
        // A non-EnterpriseSecurityType argument fails with ClassCastException before any output is
        // produced.
        EnterpriseSecurityType obj = (EnterpriseSecurityType) object;
        // Applies the same rule the setter enforces, and the check runs before any element is
        // written for this object.
        if (obj.getAuthenticationProtocol() == null) {
            throw new IllegalArgumentException("value can not be null for AuthenticationProtocol");
        }
        outputStream.writeObject((Object) obj.getAuthenticationProtocol(), _AUTHENTICATIONPROTOCOL.getNamespaceURI(), _AUTHENTICATIONPROTOCOL.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string");

        if (obj.getEAPFastProperties() != null) {
            // Nested objects are written with a wifi-namespace schema type name rather than an xsd
            // built-in, unlike the string and boolean properties.
            outputStream.writeObject((Object) obj.getEAPFastProperties(), _EAPFASTPROPERTIES.getNamespaceURI(), _EAPFASTPROPERTIES.getLocalPart(),
                    "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EAPFastType");
        }
        if (obj.getTLSProperties() != null) {
            outputStream.writeObject((Object) obj.getTLSProperties(), _TLSPROPERTIES.getNamespaceURI(), _TLSPROPERTIES.getLocalPart(),
                    "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TLSTypes");
        }
        if (obj.getUsername() != null) {
            outputStream.writeObject((Object) obj.getUsername(), _USERNAME.getNamespaceURI(), _USERNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        // Like the other optional properties, a null Password produces no element and deserialize
        // leaves it null; a non-null value is written as xsd:string.
        if (obj.getPassword() != null) {
            outputStream.writeObject((Object) obj.getPassword(), _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (obj.getUserPerConnectionPassword() != null) {
            outputStream.writeObject((Object) obj.getUserPerConnectionPassword(), _USERPERCONNECTIONPASSWORD.getNamespaceURI(), _USERPERCONNECTIONPASSWORD.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "boolean");
        }
        if (obj.getAllowTwoRAND() != null) {
            outputStream.writeObject((Object) obj.getAllowTwoRAND(), _ALLOWTWORAND.getNamespaceURI(), _ALLOWTWORAND.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
        if (obj.getInnerAuthentication() != null) {
            outputStream.writeObject((Object) obj.getInnerAuthentication(), _INNERAUTHENTICATION.getNamespaceURI(), _INNERAUTHENTICATION.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (obj.getOuterIdentity() != null) {
            outputStream.writeObject((Object) obj.getOuterIdentity(), _OUTERIDENTITY.getNamespaceURI(), _OUTERIDENTITY.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                    "string");
        }
        // After deserialize, any0 is always an array (possibly of length zero), so a round-tripped
        // object always reaches this write.
        if (obj.getAny0() != null) {
            outputStream.writeObject((Object) obj.getAny0(), _ANY0.getNamespaceURI(), _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");
        }
    }

    /** deserialize object from input stream
     * 
     * @param inputStream input stream
     * @param javaType output class
     * @return output XML bean object instance
     * @exception IOException
     */ 
    public Object deserialize(InputStream inputStream, Class javaType) throws IOException {
        // javaType may be EnterpriseSecurityType or a subclass. newInstance needs an accessible
        // no-argument constructor, and any failure is rethrown as a RuntimeException naming only
        // the class.
        if (EnterpriseSecurityType.class.isAssignableFrom(javaType) == false) {
            throw new RuntimeException("can not deserialize " + javaType.getName());
        }
        EnterpriseSecurityType obj = null;
        try {
            obj = (EnterpriseSecurityType) javaType.newInstance();
        } catch (Throwable t) {
            throw new RuntimeException("error instantiating " + javaType.getName());
        }
        inputStream.setObject(null, obj);
        QName elemName = inputStream.peek();
        // Read without a name check because serialize always writes this element first. The value
        // passes through setAuthenticationProtocol, which throws IllegalArgumentException if it is
        // null.
        java.lang.String AuthenticationProtocol = (java.lang.String) inputStream.readObject(java.lang.String.class, _AUTHENTICATIONPROTOCOL.getNamespaceURI(), _AUTHENTICATIONPROTOCOL.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string");
        obj.setAuthenticationProtocol(AuthenticationProtocol);
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        // Each optional property is taken only when the next element's QName equals the expected
        // one; otherwise the element stays unread for later checks. Example: for input
        // AuthenticationProtocol, Username, OuterIdentity, the EAPFastProperties and TLSProperties
        // tests fail, Username is set, the next four tests fail, and OuterIdentity is set.
        if (elemName != null && elemName.equals(_EAPFASTPROPERTIES)) {
            // Read back as an EAPFastType with the same schema type name that serialize used.
            EAPFastType EAPFastProperties = (EAPFastType) inputStream.readObject(EAPFastType.class, _EAPFASTPROPERTIES.getNamespaceURI(), _EAPFASTPROPERTIES.getLocalPart(),
                    "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EAPFastType");
            obj.setEAPFastProperties(EAPFastProperties);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_TLSPROPERTIES)) {
            TLSTypes TLSProperties = (TLSTypes) inputStream.readObject(TLSTypes.class, _TLSPROPERTIES.getNamespaceURI(), _TLSPROPERTIES.getLocalPart(),
                    "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TLSTypes");
            obj.setTLSProperties(TLSProperties);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_USERNAME)) {
            java.lang.String Username = (java.lang.String) inputStream.readObject(java.lang.String.class, _USERNAME.getNamespaceURI(), _USERNAME.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string");
            obj.setUsername(Username);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_PASSWORD)) {
            java.lang.String Password = (java.lang.String) inputStream.readObject(java.lang.String.class, _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string");
            obj.setPassword(Password);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        // Elements must follow the written order. Example: with UserPerConnectionPassword before
        // Password, the Password test fails, this test matches, and the later Password element is
        // never matched, so it is collected into any0.
        if (elemName != null && elemName.equals(_USERPERCONNECTIONPASSWORD)) {
            java.lang.Boolean UserPerConnectionPassword = (java.lang.Boolean) inputStream.readObject(java.lang.Boolean.class, _USERPERCONNECTIONPASSWORD.getNamespaceURI(),
                    _USERPERCONNECTIONPASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            obj.setUserPerConnectionPassword(UserPerConnectionPassword);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_ALLOWTWORAND)) {
            java.lang.Boolean AllowTwoRAND = (java.lang.Boolean) inputStream.readObject(java.lang.Boolean.class, _ALLOWTWORAND.getNamespaceURI(), _ALLOWTWORAND.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "boolean");
            obj.setAllowTwoRAND(AllowTwoRAND);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_INNERAUTHENTICATION)) {
            java.lang.String InnerAuthentication = (java.lang.String) inputStream.readObject(java.lang.String.class, _INNERAUTHENTICATION.getNamespaceURI(),
                    _INNERAUTHENTICATION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            obj.setInnerAuthentication(InnerAuthentication);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_OUTERIDENTITY)) {
            java.lang.String OuterIdentity = (java.lang.String) inputStream.readObject(java.lang.String.class, _OUTERIDENTITY.getNamespaceURI(), _OUTERIDENTITY.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string");
            obj.setOuterIdentity(OuterIdentity);
        }
        elemName = inputStream.peek();
        List _any0_List_ = new ArrayList();
        // Each element left after the OuterIdentity test is read as a generic Object, with null
        // names and types, until peek returns null, so out-of-order known elements land here too.
        while (inputStream.peek() != null) {
            _any0_List_.add(inputStream.readObject(Object.class, null, null, null, null));
        }
        // An empty list gives a zero-length array, never null.
        obj.setAny0(_any0_List_.toArray());
        return obj;
    }

    /** get attributes from object
     * 
     * @param object input object
     * @return null
     */ 
    public Attribute[] getAttributes(Object object) {
        ArrayList attrList = new ArrayList();
        // The cast rejects other types with ClassCastException; no attributes are built and null
        // is returned.
        EnterpriseSecurityType obj = (EnterpriseSecurityType) object;
        return null;
    }

    /** deserialize attributes of object
     * 
     * @param obj object to be deserialized
     * @param attrs attributes
     * @param inputStream input stream
     * @exception IOException
     */ 
    private void deserializeAttributes(EnterpriseSecurityType obj, Map attrs, InputStream inputStream) throws IOException {
    }

    /** read attributes of object
     * 
     * @param attribs attribute object
     * @return attributes in a map
     */ 
    private Map readAttributes(Attributes attribs) {
        // Returns a new empty map on each call without reading the SAX attributes.
        Map attrs = new HashMap();
        return attrs;
    }

    /** get mechanism type for marshal and unmarshal
     * 
     * @return null
     */ 
    public String getMechanismType() {
        return null;
    }
}

/*
 * Converts a WifiBundleData to and from a sequence of XML elements in the Wifi namespace, using
 * the binding library's streams. serialize always writes the SSID and the three booleans, then
 * writes each optional field only when it is non-null, in a fixed order, and writes the any0 array
 * last. deserialize reads the elements back in that same order. It peeks at the next element name
 * to decide whether each optional field is present, and then gathers every element that is left
 * into the any0 array. The attribute helpers report no attributes for this type.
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

public class WifiBundleDataMarshaler
    implements Marshaler
{

    /**
     * These names are shared by serialize and deserialize. deserialize checks an optional element
     * by comparing its peeked QName with one of these using equals, so both the namespace and the
     * local part must match what is in the stream.
     */
    private static final QName _SSID = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "SSID");
    private static final QName _HIDDENNETWORK = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "HiddenNetwork");
    private static final QName _AUTOJOIN = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AutoJoin");
    private static final QName _DISABLECAPTIVENETWORKDETECTION = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "DisableCaptiveNetworkDetection");
    private static final QName _ENCRYPTIONTYPE = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EncryptionType");
    private static final QName _SECURITYTYPENONE = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "SecurityTypeNone");
    private static final QName _PERSONALSECURITY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "PersonalSecurity");
    private static final QName _ENTERPRISESECURITY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EnterpriseSecurity");
    private static final QName _CERTIFICATES = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "Certificates");
    private static final QName _TRUSTEDSERVERCERTIFICATENAMES = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TrustedServerCertificateNames");
    private static final QName _MANUALPROXY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ManualProxy");
    private static final QName _AUTOMATICPROXY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AutomaticProxy");
    /**
     * The local part is "any" rather than the field name, so an element literally named any is not
     * what fills any0. deserialize puts every element that is left at the end into that array,
     * whatever its name.
     */
    private static final QName _ANY0 = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "any");

    /**
     *
     * @see Marshaler#serialize(OutputStream, Object)
     */
    public void serialize(OutputStream os, Object object) throws IOException {
        // A non-WifiBundleData argument fails here with ClassCastException, and a null argument
        // fails at the getSSID call below with NullPointerException.
        WifiBundleData obj = ((WifiBundleData) object);
        // This check runs before any write, so a null SSID throws without writing anything at all
        // for this object.
        if (obj.getSSID() == null) {
            throw new IllegalArgumentException("value can not be null for SSID");

        }
        os.writeObject(obj.getSSID(), _SSID.getNamespaceURI(), _SSID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // The booleans are boxed and always written, so false values still appear as elements, and
        // deserialize can read them without peeking first.
        os.writeObject(new Boolean(obj.getHiddenNetwork()), _HIDDENNETWORK.getNamespaceURI(), _HIDDENNETWORK.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        os.writeObject(new Boolean(obj.getAutoJoin()), _AUTOJOIN.getNamespaceURI(), _AUTOJOIN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        os.writeObject(new Boolean(obj.getDisableCaptiveNetworkDetection()), _DISABLECAPTIVENETWORKDETECTION.getNamespaceURI(), _DISABLECAPTIVENETWORKDETECTION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        // From here on each field is optional: a null value is skipped entirely. On reading, a
        // skipped field stays at its default null because its setter is never called.
        if (obj.getEncryptionType()!= null) {
        os.writeObject(obj.getEncryptionType(), _ENCRYPTIONTYPE.getNamespaceURI(), _ENCRYPTIONTYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (obj.getSecurityTypeNone()!= null) {
        os.writeObject(obj.getSecurityTypeNone(), _SECURITYTYPENONE.getNamespaceURI(), _SECURITYTYPENONE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (obj.getPersonalSecurity()!= null) {
        os.writeObject(obj.getPersonalSecurity(), _PERSONALSECURITY.getNamespaceURI(), _PERSONALSECURITY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "PersonalSecurityType");
        }
        if (obj.getEnterpriseSecurity()!= null) {
        os.writeObject(obj.getEnterpriseSecurity(), _ENTERPRISESECURITY.getNamespaceURI(), _ENTERPRISESECURITY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EnterpriseSecurityType");
        }
        if (obj.getCertificates()!= null) {
        os.writeObject(obj.getCertificates(), _CERTIFICATES.getNamespaceURI(), _CERTIFICATES.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TrustCertificates");
        }
        if (obj.getTrustedServerCertificateNames()!= null) {
        // The whole array is written under one element name with the item type string, and
        // deserialize reads it back with String[].class.
        os.writeObject(obj.getTrustedServerCertificateNames(), _TRUSTEDSERVERCERTIFICATENAMES.getNamespaceURI(), _TRUSTEDSERVERCERTIFICATENAMES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (obj.getManualProxy()!= null) {
        os.writeObject(obj.getManualProxy(), _MANUALPROXY.getNamespaceURI(), _MANUALPROXY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ManualProxyType");
        }
        if (obj.getAutomaticProxy()!= null) {
        os.writeObject(obj.getAutomaticProxy(), _AUTOMATICPROXY.getNamespaceURI(), _AUTOMATICPROXY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AutomaticProxyType");
        }
        if (obj.getAny0()!= null) {
        // The extension elements are written as anyType so that each one keeps its own runtime
        // type.
        os.writeObject(obj.getAny0(), _ANY0.getNamespaceURI(), _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");
        }
    }

    /**
     *
     * @see Marshaler#deserialize(InputStream, Class)
     */
    public Object deserialize(InputStream is, Class javaType) throws IOException {
        // javaType may be WifiBundleData or any subclass of it, and the instance below is built
        // from that class.
        if ((WifiBundleData.class.isAssignableFrom(javaType)) == false) {
            throw new RuntimeException("can not deserialize "+ javaType.getName());
        }
        WifiBundleData obj;
        try {
            // The class needs an accessible no-argument constructor. Any failure while creating
            // it, including an exception thrown by the constructor, is reported as a
            // RuntimeException that names only the class.
            obj = ((WifiBundleData) javaType.newInstance());
        } catch (Throwable e) {
            throw new RuntimeException("error instantiating "+ javaType.getName());
        }
        is.setObject(null, obj);
        is.peek();
        // The required elements are read without checking the name returned by peek, and
        // readObject is given the expected name and type.
        String SSID = ((String) is.readObject(String.class, _SSID.getNamespaceURI(), _SSID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        // setSSID throws IllegalArgumentException if the element came back null.
        obj.setSSID(SSID);
        is.peek();
        // The Boolean is unboxed here, so a null result from readObject causes a
        // NullPointerException.
        boolean HiddenNetwork = ((Boolean) is.readObject(Boolean.class, _HIDDENNETWORK.getNamespaceURI(), _HIDDENNETWORK.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean"));
        obj.setHiddenNetwork(HiddenNetwork);
        is.peek();
        boolean AutoJoin = ((Boolean) is.readObject(Boolean.class, _AUTOJOIN.getNamespaceURI(), _AUTOJOIN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean"));
        obj.setAutoJoin(AutoJoin);
        is.peek();
        boolean DisableCaptiveNetworkDetection = ((Boolean) is.readObject(Boolean.class, _DISABLECAPTIVENETWORKDETECTION.getNamespaceURI(), _DISABLECAPTIVENETWORKDETECTION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean"));
        obj.setDisableCaptiveNetworkDetection(DisableCaptiveNetworkDetection);
        is.peek();
        QName qname = is.peek();
        // A null name means there are no more child elements. When the name differs, the field is
        // left null and the same element is tested against the next optional name. For example, if
        // the remaining elements are PersonalSecurity and then ManualProxy, the EncryptionType and
        // SecurityTypeNone tests fail and PersonalSecurity is read. The EnterpriseSecurity,
        // Certificates and TrustedServerCertificateNames tests then fail, ManualProxy is read,
        // AutomaticProxy is not found, and any0 ends up empty.
        if (qname!= null&&qname.equals(_ENCRYPTIONTYPE)) {
            String EncryptionType = ((String) is.readObject(String.class, _ENCRYPTIONTYPE.getNamespaceURI(), _ENCRYPTIONTYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
            obj.setEncryptionType(EncryptionType);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_SECURITYTYPENONE)) {
            String SecurityTypeNone = ((String) is.readObject(String.class, _SECURITYTYPENONE.getNamespaceURI(), _SECURITYTYPENONE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
            obj.setSecurityTypeNone(SecurityTypeNone);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_PERSONALSECURITY)) {
            PersonalSecurityType PersonalSecurity = ((PersonalSecurityType) is.readObject(PersonalSecurityType.class, _PERSONALSECURITY.getNamespaceURI(), _PERSONALSECURITY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "PersonalSecurityType"));
            obj.setPersonalSecurity(PersonalSecurity);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_ENTERPRISESECURITY)) {
            EnterpriseSecurityType EnterpriseSecurity = ((EnterpriseSecurityType) is.readObject(EnterpriseSecurityType.class, _ENTERPRISESECURITY.getNamespaceURI(), _ENTERPRISESECURITY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "EnterpriseSecurityType"));
            obj.setEnterpriseSecurity(EnterpriseSecurity);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_CERTIFICATES)) {
            TrustCertificates Certificates = ((TrustCertificates) is.readObject(TrustCertificates.class, _CERTIFICATES.getNamespaceURI(), _CERTIFICATES.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "TrustCertificates"));
            obj.setCertificates(Certificates);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_TRUSTEDSERVERCERTIFICATENAMES)) {
            // The whole String array is read back with a single readObject call, matching the
            // single write in serialize.
            String[] TrustedServerCertificateNames = ((String[]) is.readObject(String[].class, _TRUSTEDSERVERCERTIFICATENAMES.getNamespaceURI(), _TRUSTEDSERVERCERTIFICATENAMES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
            obj.setTrustedServerCertificateNames(TrustedServerCertificateNames);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_MANUALPROXY)) {
            ManualProxyType ManualProxy = ((ManualProxyType) is.readObject(ManualProxyType.class, _MANUALPROXY.getNamespaceURI(), _MANUALPROXY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ManualProxyType"));
            obj.setManualProxy(ManualProxy);
        }
        is.peek();
        qname = is.peek();
        if (qname!= null&&qname.equals(_AUTOMATICPROXY)) {
            AutomaticProxyType AutomaticProxy = ((AutomaticProxyType) is.readObject(AutomaticProxyType.class, _AUTOMATICPROXY.getNamespaceURI(), _AUTOMATICPROXY.getLocalPart(), "http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AutomaticProxyType"));
            obj.setAutomaticProxy(AutomaticProxy);
        }
        is.peek();
        // Every element still left is read as a plain Object, with no name or type given, until
        // peek returns null. An element that arrives out of the expected order also lands here
        // instead of in its named field.
        List<Object> any0List = new ArrayList<Object>();
        while (is.peek()!= null) {
            Object any0 = is.readObject(Object.class, null, null, null, null);
            any0List.add(any0);
        }
        // When no elements remain, any0 is set to an empty array, not null. A null any0 therefore
        // does not come back as null after a round trip, and Arrays.equals treats null and an
        // empty array as different.
        obj.setAny0(any0List.toArray());
        return obj;
    }

    /**
     *
     * This type has no SOAP attributes, so no Attribute objects are returned.
     *
     * @see Marshaler#getAttributes(Object)
     */
    public Attribute[] getAttributes(Object object) {
        // The cast throws ClassCastException for a wrong argument type. The method returns null
        // rather than an empty array, so callers must handle a null result.
        List<Attribute> result = new ArrayList<Attribute>();
        WifiBundleData data = ((WifiBundleData) object);
        return null;
    }

    /**
     *
     * Does nothing; this type has no SOAP attributes to set.
     *
     */
    private void deserializeAttributes(WifiBundleData obj, Map attributes, InputStream is) throws IOException {
    }

    /**
     *
     * Returns an empty Map; no xml attributes are read for this type.
     *
     */
    private Map readAttributes(Attributes attributes) {
        // Each call returns a new, empty HashMap, so a caller that adds entries to it does not
        // affect later calls.
        Map attrs = new HashMap();
        return attrs;
    }

    /**
     *
     * @see Marshaler#getMechanismType()
     */
    public String getMechanismType(){
        // The mechanism type is reported as null.
        return null;
    }
}

/*
 * Converts EAPFastType objects to and from a sequence of XML child elements through the binding
 * library's streams. serialize writes UsePAC, ProvisionPAC and ProvisionPACAnonymously as
 * xsd:boolean elements, skipping null ones, then writes the any0 array. deserialize reads those
 * elements back in the same fixed order, matching each optional element by name, and collects
 * everything left into any0. The marshaler keeps no state beyond the static QNames and produces or
 * reads no XML attributes.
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
 * This class implements marshal and unmarshal of EAPFastType instances to and from XML.
 * 
 * @see EAPFastType
 */
public class EAPFastTypeMarshaler implements Marshaler {

    private static final QName _USEPAC = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "UsePAC");

    private static final QName _PROVISIONPAC = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ProvisionPAC");

    private static final QName _PROVISIONPACANONYMOUSLY = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ProvisionPACAnonymously");

    /**
     * Used only when writing any0; on read, trailing elements are collected without comparing
     * their names.
     */
    private static final QName _ANY0 = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "any");

    /** default constructor
     * 
     */ 
    public EAPFastTypeMarshaler() {
    }

    /** serialize object to output stream
     * 
     * @param outputStream output stream
     * @param object EAPFastType instance
     * @exception IOException
     */ 
    public void serialize(OutputStream outputStream, Object object) throws IOException {
        EAPFastType obj = (EAPFastType) object;
        // A null property produces no element at all, and deserialize then leaves that property
        // null.
        if (obj.getUsePAC() != null) {
            outputStream.writeObject((Object) obj.getUsePAC(), _USEPAC.getNamespaceURI(), _USEPAC.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
        if (obj.getProvisionPAC() != null) {
            outputStream.writeObject((Object) obj.getProvisionPAC(), _PROVISIONPAC.getNamespaceURI(), _PROVISIONPAC.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        }
        if (obj.getProvisionPACAnonymously() != null) {
            outputStream.writeObject((Object) obj.getProvisionPACAnonymously(), _PROVISIONPACANONYMOUSLY.getNamespaceURI(), _PROVISIONPACANONYMOUSLY.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "boolean");
        }
        // any0 is written last because deserialize treats every element after the three booleans
        // as part of this array.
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
        // javaType may be EAPFastType or a subclass, and newInstance below needs an accessible
        // no-argument constructor.
        if (EAPFastType.class.isAssignableFrom(javaType) == false) {
            throw new RuntimeException("can not deserialize " + javaType.getName());
        }
        EAPFastType obj = null;
        try {
            obj = (EAPFastType) javaType.newInstance();
        } catch (Throwable t) {
            // Any failure from newInstance, including one thrown by the constructor, becomes a
            // RuntimeException whose message names only the class.
            throw new RuntimeException("error instantiating " + javaType.getName());
        }
        inputStream.setObject(null, obj);
        QName elemName = inputStream.peek();
        elemName = inputStream.peek();
        // Optional elements are matched by exact QName (namespace plus local part) against the
        // next element, and a mismatch leaves that element unread for the later checks. Example:
        // input holding only ProvisionPAC fails this test and then matches at the ProvisionPAC
        // test.
        if (elemName != null && elemName.equals(_USEPAC)) {
            Boolean UsePAC = (java.lang.Boolean) inputStream.readObject(java.lang.Boolean.class, _USEPAC.getNamespaceURI(), _USEPAC.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "boolean");
            obj.setUsePAC(UsePAC);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        if (elemName != null && elemName.equals(_PROVISIONPAC)) {
            Boolean ProvisionPAC = (java.lang.Boolean) inputStream.readObject(java.lang.Boolean.class, _PROVISIONPAC.getNamespaceURI(), _PROVISIONPAC.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "boolean");
            obj.setProvisionPAC(ProvisionPAC);
        }
        elemName = inputStream.peek();
        elemName = inputStream.peek();
        // The order is fixed: if ProvisionPAC came before UsePAC, the UsePAC test has already
        // failed, so UsePAC stays unset and that element ends up in any0 through the loop below.
        if (elemName != null && elemName.equals(_PROVISIONPACANONYMOUSLY)) {
            Boolean ProvisionPACAnonymously = (java.lang.Boolean) inputStream.readObject(java.lang.Boolean.class, _PROVISIONPACANONYMOUSLY.getNamespaceURI(),
                    _PROVISIONPACANONYMOUSLY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
            obj.setProvisionPACAnonymously(ProvisionPACAnonymously);
        }
        elemName = inputStream.peek();
        List _any0_List_ = new ArrayList();
        // Reads each remaining child as a generic Object, with null names and types, until peek
        // returns null.
        while (inputStream.peek() != null) {
            _any0_List_.add(inputStream.readObject(Object.class, null, null, null, null));
        }
        // An empty list yields a zero-length array, so any0 is non-null after deserialize even
        // when no extra elements were present.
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
        // The cast rejects a non-EAPFastType argument with ClassCastException; no attributes are
        // built and null is returned.
        EAPFastType obj = (EAPFastType) object;
        return null;
    }

    /** deserialize attributes of object
     * 
     * @param obj object to be deserialized
     * @param attrs attributes
     * @param inputStream input stream
     * @exception IOException
     */ 
    private void deserializeAttributes(EAPFastType obj, Map attrs, InputStream inputStream) throws IOException {
    }

    /** read attributes of object
     * 
     * @param attribs attribute object
     * @return attributes in a map
     */ 
    private Map readAttributes(Attributes attribs) {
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

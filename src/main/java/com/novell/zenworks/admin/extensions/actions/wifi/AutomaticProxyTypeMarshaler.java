/*
 * Converts AutomaticProxyType to and from XML elements in this order: an optional ProxyURL string,
 * a required AllowDirectConnection boolean, then any number of arbitrary elements. deserialize
 * follows the same order as serialize. It reads ProxyURL only when the next element carries that
 * name, and it collects every remaining element into the any0 array.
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

public class AutomaticProxyTypeMarshaler implements Marshaler {
    private static final QName _PROXYURL = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "ProxyURL");
    private static final QName _ALLOWDIRECTCONNECTION = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "AllowDirectConnection");
    /**
     * Used only when writing. On reading, trailing elements are taken whatever their name.
     */
    private static final QName _ANY0 = new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", "any");

    public void serialize(OutputStream os, Object object) throws IOException {
        AutomaticProxyType obj = (AutomaticProxyType)object;
        if (obj.getProxyURL() != null)
            os.writeObject(obj.getProxyURL(), _PROXYURL.getNamespaceURI(), _PROXYURL.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        os.writeObject(new Boolean(obj.getAllowDirectConnection()), _ALLOWDIRECTCONNECTION.getNamespaceURI(), _ALLOWDIRECTCONNECTION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
        // The whole array goes out as one value typed anyType, and a null array writes nothing.
        if (obj.getAny0() != null)
            os.writeObject(obj.getAny0(), _ANY0.getNamespaceURI(), _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");
    }

    /**
     * javaType must be AutomaticProxyType or a subclass with a usable no-argument constructor;
     * otherwise a RuntimeException is thrown.
     */
    public Object deserialize(InputStream is, Class javaType) throws IOException {
        if (!AutomaticProxyType.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        AutomaticProxyType obj;
        try {
            obj = (AutomaticProxyType)javaType.newInstance();
        } catch (Throwable e) {
            throw new RuntimeException("error instantiating " + javaType.getName());
        }
        is.setObject(null, obj);
        is.peek();
        QName qname = is.peek();
        // If the first element is not ProxyURL, it is left in place for the boolean read below.
        if (qname != null && qname.equals(_PROXYURL)) {
            String ProxyURL = (String)is.readObject(String.class, _PROXYURL.getNamespaceURI(), _PROXYURL.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            obj.setProxyURL(ProxyURL);
        }
        is.peek();
        // No name check here, and unboxing throws NullPointerException if readObject returns null.
        boolean AllowDirectConnection = ((Boolean)is.readObject(Boolean.class, _ALLOWDIRECTCONNECTION.getNamespaceURI(), _ALLOWDIRECTCONNECTION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean")).booleanValue();
        obj.setAllowDirectConnection(AllowDirectConnection);
        is.peek();
        // The loop treats a null peek as the end of content and reads each remaining element with
        // no expected name or type. With no extra elements, any0 becomes an empty array rather
        // than null.
        List __any0_List_ = new ArrayList();
        while (is.peek() != null)
            __any0_List_.add(is.readObject(Object.class, null, null, null, null));
        obj.setAny0(__any0_List_.toArray());
        return obj;
    }

    public Attribute[] getAttributes(Object object) {
        new ArrayList();
        AutomaticProxyType type = (AutomaticProxyType)object;
        return null;
    }

    private void deserializeAttributes(AutomaticProxyType obj, Map attributes, InputStream is) throws IOException {}

    private Map readAttributes(Attributes attributes) {
        Map<String, String> attrs = new HashMap<String, String>();
        return attrs;
    }

    public String getMechanismType() {
        return null;
    }
}

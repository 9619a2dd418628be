/*
 * Converts WebClipBundleData to and from a sequence of XML elements in one namespace, through the
 * binding layer's Marshaler interface. serialize writes the six fields in a fixed order. It omits
 * Icon and IconExt when they are null and throws for a null name, URL or Android display mode.
 * deserialize reads the fields back in that same order and peeks at the next element's name only
 * for the two optional ones. Both methods must therefore keep the same element order.
 */
package com.novell.zenworks.admin.extensions.actions.webclip;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.Marshaler;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class WebClipBundleDataMarshaler implements Marshaler {
    /**
     * Qualified element names shared by serialize and deserialize, so both sides use the same
     * namespace and local parts.
     */
    private static final QName _WEBCLIPNAME = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "WebClipName");
    private static final QName _URL = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "URL");
    private static final QName _ICON = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "Icon");
    private static final QName _ICONEXT = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "IconExt");
    private static final QName _ANDROIDDISPLAYMODE = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "AndroidDisplayMode");
    private static final QName _IOSFULLSCREEN = new QName("http://www.novell.com/ZENworks/Actions/v1.0/WebClip", "IOSFullscreen");

    /**
     * Precondition: object must be a WebClipBundleData, or the cast throws ClassCastException.
     */
    public void serialize(OutputStream os, Object object) throws IOException {
        WebClipBundleData obj = (WebClipBundleData)object;
        // An object made by the no-argument constructor can still hold null here. The check throws
        // before this element is written.
        if (obj.getWebClipName() == null)
            throw new IllegalArgumentException("value can not be null for WebClipName");
        os.writeObject(obj.getWebClipName(), _WEBCLIPNAME.getNamespaceURI(), _WEBCLIPNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getURL() == null)
            throw new IllegalArgumentException("value can not be null for URL");
        os.writeObject(obj.getURL(), _URL.getNamespaceURI(), _URL.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // A null Icon or IconExt writes no element at all, and deserialize detects its absence by
        // peeking.
        if (obj.getIcon() != null)
            os.writeObject(obj.getIcon(), _ICON.getNamespaceURI(), _ICON.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getIconExt() != null)
            os.writeObject(obj.getIconExt(), _ICONEXT.getNamespaceURI(), _ICONEXT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getAndroidDisplayMode() == null)
            throw new IllegalArgumentException("value can not be null for AndroidDisplayMode");
        os.writeObject(obj.getAndroidDisplayMode(), _ANDROIDDISPLAYMODE.getNamespaceURI(), _ANDROIDDISPLAYMODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // The flag is boxed because writeObject takes an Object. It is always written, false
        // included, typed as an XML Schema boolean.
        os.writeObject(new Boolean(obj.getIOSFullscreen()), _IOSFULLSCREEN.getNamespaceURI(), _IOSFULLSCREEN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean");
    }

    /**
     * javaType must be WebClipBundleData or a subclass with a usable no-argument constructor;
     * anything else throws RuntimeException.
     */
    public Object deserialize(InputStream is, Class javaType) throws IOException {
        if (!WebClipBundleData.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        WebClipBundleData obj;
        try {
            obj = (WebClipBundleData)javaType.newInstance();
        } catch (Throwable e) {
            // Any instantiation failure, including an Error, becomes a RuntimeException whose
            // message names only the class.
            throw new RuntimeException("error instantiating " + javaType.getName());
        }
        is.setObject(null, obj);
        is.peek();
        String WebClipName = (String)is.readObject(String.class, _WEBCLIPNAME.getNamespaceURI(), _WEBCLIPNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // The setter rejects null, so a null result from readObject ends deserialization with
        // IllegalArgumentException.
        obj.setWebClipName(WebClipName);
        is.peek();
        String URL = (String)is.readObject(String.class, _URL.getNamespaceURI(), _URL.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        obj.setURL(URL);
        is.peek();
        // Icon is read only when the peeked name equals _ICON. Otherwise the element stays in
        // place for the IconExt check that follows.
        QName qname = is.peek();
        if (qname != null && qname.equals(_ICON)) {
            String Icon = (String)is.readObject(String.class, _ICON.getNamespaceURI(), _ICON.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            obj.setIcon(Icon);
        }
        is.peek();
        qname = is.peek();
        if (qname != null && qname.equals(_ICONEXT)) {
            String IconExt = (String)is.readObject(String.class, _ICONEXT.getNamespaceURI(), _ICONEXT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            obj.setIconExt(IconExt);
        }
        is.peek();
        // Read without a name check, so after the optional elements the next element must be
        // AndroidDisplayMode.
        String AndroidDisplayMode = (String)is.readObject(String.class, _ANDROIDDISPLAYMODE.getNamespaceURI(), _ANDROIDDISPLAYMODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        obj.setAndroidDisplayMode(AndroidDisplayMode);
        is.peek();
        // Unboxing assumes readObject returned a Boolean; a null result would throw
        // NullPointerException here.
        boolean IOSFullscreen = ((Boolean)is.readObject(Boolean.class, _IOSFULLSCREEN.getNamespaceURI(), _IOSFULLSCREEN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "boolean")).booleanValue();
        obj.setIOSFullscreen(IOSFullscreen);
        return obj;
    }

    public Attribute[] getAttributes(Object object) {
        new ArrayList();
        WebClipBundleData obj = (WebClipBundleData)object;
        return null;
    }

    private void deserializeAttributes(WebClipBundleData obj, Map attributes, InputStream is) throws IOException {}

    private Map readAttributes(Attributes attributes) {
        Map<String, String> attrs = new HashMap<String, String>();
        return attrs;
    }

    public String getMechanismType() {
        return null;
    }
}

package com.novell.zenworks.admin.extensions.actions.wifi;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Class for marshaling instances of the schema type ManualProxyType.
 */
public class ManualProxyTypeMarshaler
    implements com.novell.soa.ws.binding.Marshaler
{


    /**
     * Element names share one namespace; deserialize compares peeked names against these QNames
     * with equals, so namespace and local part must both match the wire form.
     */
    private static final QName _SERVER =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "Server");

    private static final QName _PORT =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "Port");

    private static final QName _USERNAME =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "UserName");

    private static final QName _PASSWORD =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "Password");

    /**
     * Element name used when serializing the trailing any0 array; deserialize does not check it,
     * since every element left after the named fields is read into any0.
     */
    private static final QName _ANY0 =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "any");




    public ManualProxyTypeMarshaler() {
    }

    /**
     * Serialize the (object, element) to the current point in the
     * stream. The writer is already positioned to start writing the
     * element's properties (attributes and/or child elements).
     *
     * The java object must be an instance of the an assignable class for
     * which this is the marshaler.
     */
    public void serialize(OutputStream os, 
                          java.lang.Object object)
        throws java.io.IOException
    {
        // Server is the only required field: serialize throws before writing anything when it is
        // null, while Port, UserName, Password and any0 are simply omitted when null.
        ManualProxyType obj = (ManualProxyType)object;
        if (obj.getServer() == null) throw new IllegalArgumentException("value can not be null for Server");
        // Write order is Server, Port, UserName, Password, then any0; deserialize reads
        // positionally in the same order, so reordering these calls would break round trips.
        os.writeObject(obj.getServer(), _SERVER.getNamespaceURI(), _SERVER.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getPort() != null)
            os.writeObject(obj.getPort(), _PORT.getNamespaceURI(), _PORT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getUserName() != null)
            os.writeObject(obj.getUserName(), _USERNAME.getNamespaceURI(), _USERNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getPassword() != null)
            os.writeObject(obj.getPassword(), _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getAny0() != null)
            os.writeObject(obj.getAny0(), _ANY0.getNamespaceURI(), _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");
    }

    /**
     * Deserialize to the java object. The reader is already positioned to
     * start reading the element's properties (attributes and/or child 
     * elements).
     * 
     * @return an object of the an assignable class for which this is the
     * marshaler.
     */
    public java.lang.Object deserialize(InputStream is, 
                                        Class javaType)
        throws java.io.IOException
    {
        ManualProxyType obj = null;
        // The requested type may be a subclass; it needs a public no-argument constructor because
        // it is built reflectively with newInstance.
        if (!ManualProxyType.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        try {
            obj = (ManualProxyType)javaType.newInstance();
        }
        catch (Throwable t) {
            // Any instantiation failure is rethrown without the original cause, only the type
            // name.
            throw new RuntimeException("error instantiating " + javaType.getName());
        }

        is.setObject(null, obj);
        QName name = is.peek();
        // Server is read without peeking first, so the reader must be at the Server element; if it
        // is absent, readObject's behaviour decides the outcome.
        String Server = ((String)is.readObject(String.class, _SERVER.getNamespaceURI(), _SERVER.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        obj.setServer(Server);
		name = is.peek();
		name = is.peek();
		// Optional elements are taken only when the next element name matches exactly; otherwise
		// the field stays null and the same element is offered to the next check.
		if (name != null && name.equals(_PORT)) {
			String Port = ((String)is.readObject(String.class, _PORT.getNamespaceURI(), _PORT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setPort(Port);
		}
		name = is.peek();
		name = is.peek();
		if (name != null && name.equals(_USERNAME)) {
			String UserName = ((String)is.readObject(String.class, _USERNAME.getNamespaceURI(), _USERNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setUserName(UserName);
		}
		name = is.peek();
		name = is.peek();
		if (name != null && name.equals(_PASSWORD)) {
			String Password = ((String)is.readObject(String.class, _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setPassword(Password);
		}
		name = is.peek();
        java.util.List any0List = new java.util.ArrayList();
        // Every remaining element, whatever its name, goes into any0 until peek returns null. The
        // result is an empty array, never null, when nothing remains.
        while ((name = is.peek()) != null) {
            any0List.add(is.readObject(Object.class, null, null, null, null));
        }
        obj.setAny0(any0List.toArray());
        return obj;
    }

    /**
     * Get the attributes that need to be values in the attributes of the
     * Element.
     */
    public Attribute[] getAttributes(java.lang.Object o)
    {
        java.util.List atts = new java.util.ArrayList();
        ManualProxyType obj = (ManualProxyType)o;

        return null;
    }
    
    private void deserializeAttributes(ManualProxyType obj, java.util.Map atts, InputStream is)
        throws IOException
    {
    }
    
    private java.util.Map readAttributes(Attributes atts)
    {
        Map ma = new java.util.HashMap();
        
        return ma;
    }

    /**
     * Get the mechanism type for this marshaler.
     */
    public java.lang.String getMechanismType()
    {
        return null;
    }
}

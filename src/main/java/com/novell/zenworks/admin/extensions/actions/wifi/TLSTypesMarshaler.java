package com.novell.zenworks.admin.extensions.actions.wifi;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Class for marshaling instances of the schema type TLSTypes.
 */
public class TLSTypesMarshaler
    implements com.novell.soa.ws.binding.Marshaler
{


    private static final QName _TLSMINVERSION =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "TLSMinVersion");

    private static final QName _TLSMAXVERSION =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "TLSMaxVersion");

    private static final QName _ANY0 =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "any");




    public TLSTypesMarshaler() {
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
        TLSTypes obj = (TLSTypes)object;
        // Each field is written only when non-null, so an instance with all fields null serializes
        // to no child elements at all.
        if (obj.getTLSMinVersion() != null)
            os.writeObject(obj.getTLSMinVersion(), _TLSMINVERSION.getNamespaceURI(), _TLSMINVERSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (obj.getTLSMaxVersion() != null)
            os.writeObject(obj.getTLSMaxVersion(), _TLSMAXVERSION.getNamespaceURI(), _TLSMAXVERSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // any0 must be written last; deserialize absorbs every element after the two version
        // fields into any0.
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
        TLSTypes obj = null;
        if (!TLSTypes.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        try {
            // The target type is created reflectively and so needs a public no-argument
            // constructor; subclasses are allowed.
            obj = (TLSTypes)javaType.newInstance();
        }
        catch (Throwable t) {
            throw new RuntimeException("error instantiating " + javaType.getName());
        }

        is.setObject(null, obj);
		QName name = is.peek();
		name = is.peek();
		// Both version elements are optional and matched by exact QName in fixed order; a
		// TLSMaxVersion appearing before TLSMinVersion would skip the minimum check and end up in
		// whichever later step matches.
		if (name != null && name.equals(_TLSMINVERSION)) {
			String TLSMinVersion = ((String)is.readObject(String.class, _TLSMINVERSION.getNamespaceURI(), _TLSMINVERSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setTLSMinVersion(TLSMinVersion);
		}
		name = is.peek();
		name = is.peek();
		if (name != null && name.equals(_TLSMAXVERSION)) {
			String TLSMaxVersion = ((String)is.readObject(String.class, _TLSMAXVERSION.getNamespaceURI(), _TLSMAXVERSION.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setTLSMaxVersion(TLSMaxVersion);
		}
		name = is.peek();
        java.util.List any0List = new java.util.ArrayList();
        // Whatever remains is read into any0 until peek returns null; with nothing left, any0
        // becomes an empty array rather than null.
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
        TLSTypes obj = (TLSTypes)o;

        return null;
    }
    
    private void deserializeAttributes(TLSTypes obj, java.util.Map atts, InputStream is)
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

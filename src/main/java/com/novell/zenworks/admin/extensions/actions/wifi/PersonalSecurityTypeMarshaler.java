package com.novell.zenworks.admin.extensions.actions.wifi;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Class for marshaling instances of the schema type PersonalSecurityType.
 */
public class PersonalSecurityTypeMarshaler
    implements com.novell.soa.ws.binding.Marshaler
{


    private static final QName _PASSWORD =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "Password");

    private static final QName _ANY0 =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "any");




    public PersonalSecurityTypeMarshaler() {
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
        // Password is mandatory on the wire: a null password throws before anything is written,
        // matching the setter's rule.
        PersonalSecurityType obj = (PersonalSecurityType)object;
        if (obj.getPassword() == null) throw new IllegalArgumentException("value can not be null for Password");
        os.writeObject(obj.getPassword(), _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // any0 is written after Password; deserialize reads Password first and treats everything
        // after it as any0, so this order must hold.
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
        PersonalSecurityType obj = null;
        if (!PersonalSecurityType.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        try {
            // Built reflectively so subclasses of PersonalSecurityType can be produced; a public
            // no-argument constructor is required.
            obj = (PersonalSecurityType)javaType.newInstance();
        }
        catch (Throwable t) {
            // The underlying exception is dropped; only the type name is reported.
            throw new RuntimeException("error instantiating " + javaType.getName());
        }

        is.setObject(null, obj);
        QName name = is.peek();
        // Password is read unconditionally with no name check, so the first element is always
        // taken as Password. setPassword then throws if readObject returns null.
        String Password = ((String)is.readObject(String.class, _PASSWORD.getNamespaceURI(), _PASSWORD.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        obj.setPassword(Password);
		name = is.peek();
        java.util.List any0List = new java.util.ArrayList();
        // All elements after Password are collected into any0 regardless of name; an empty array,
        // not null, is stored when there are none.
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
        PersonalSecurityType obj = (PersonalSecurityType)o;

        return null;
    }
    
    private void deserializeAttributes(PersonalSecurityType obj, java.util.Map atts, InputStream is)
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

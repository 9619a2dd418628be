package com.novell.zenworks.admin.extensions.actions.wifi;

import com.novell.soa.ws.binding.Attribute;
import com.novell.soa.ws.binding.InputStream;
import com.novell.soa.ws.binding.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Class for marshaling instances of the schema type TrustCertificates.
 */
public class TrustCertificatesMarshaler
    implements com.novell.soa.ws.binding.Marshaler
{


    private static final QName _TRUSTCERTIFICATE =
        new QName("http://www.novell.com/ZENworks/Actions/v1.0/Wifi", 
                  "TrustCertificate");




    public TrustCertificatesMarshaler() {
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
        TrustCertificates obj = (TrustCertificates)object;
        // A null array writes nothing; the whole array is passed in one call under the
        // TrustCertificate element name, leaving repetition per entry to the output stream.
        if (obj.getTrustCertificate() != null)
            os.writeObject(obj.getTrustCertificate(), _TRUSTCERTIFICATE.getNamespaceURI(), _TRUSTCERTIFICATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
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
        TrustCertificates obj = null;
        if (!TrustCertificates.class.isAssignableFrom(javaType))
            throw new RuntimeException("can not deserialize " + javaType.getName());
        try {
            // Reflective creation requires a public no-argument constructor on the requested type,
            // which may be a subclass.
            obj = (TrustCertificates)javaType.newInstance();
        }
        catch (Throwable t) {
            // The original failure is not chained; only the type name appears in the message.
            throw new RuntimeException("error instantiating " + javaType.getName());
        }

        is.setObject(null, obj);
        QName name = is.peek();
		name = is.peek();
		// The certificates are read only when the next element is TrustCertificate; otherwise the
		// field stays null. No any0 collection follows, so later elements are left unread here.
		if (name != null && name.equals(_TRUSTCERTIFICATE)) {
			// The whole array is read in one call as String[], the counterpart of the single array
			// write in serialize.
			java.lang.String[] TrustCertificate = ((java.lang.String[])is.readObject(java.lang.String[].class, _TRUSTCERTIFICATE.getNamespaceURI(), _TRUSTCERTIFICATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
			obj.setTrustCertificate(TrustCertificate);
		}
        return obj;
    }

    /**
     * Get the attributes that need to be values in the attributes of the
     * Element.
     */
    public Attribute[] getAttributes(java.lang.Object o)
    {
        java.util.List atts = new java.util.ArrayList();
        TrustCertificates obj = (TrustCertificates)o;

        return null;
    }
    
    private void deserializeAttributes(TrustCertificates obj, java.util.Map atts, InputStream is)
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

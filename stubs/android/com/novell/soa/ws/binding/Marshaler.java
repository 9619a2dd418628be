/*
 * Replacement for the SOA web-service binding interface that the ZENworks marshalers implement (no
 * registry serves it): turns one schema type to and from XML elements.
 */
package com.novell.soa.ws.binding;

import java.io.IOException;

public interface Marshaler {

    /** Writes the object's child elements into the element the stream stands in. */
    void serialize(OutputStream os, Object object) throws IOException;

    /** Reads an object of javaType from the child elements of the element the stream stands in. */
    Object deserialize(InputStream is, Class javaType) throws IOException;

    Attribute[] getAttributes(Object object);

    String getMechanismType();
}

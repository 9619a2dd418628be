/*
 * Replacement for the SOA web-service binding's element writer (no registry serves it), into one
 * DOM element: a value becomes a child element, an array one element per item, a DOM element is
 * copied as it is, and a complex type is written by the Marshaler registered for its type name.
 */
package com.novell.soa.ws.binding;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OutputStream {

    private final Element parent;

    public OutputStream(Element parent) {
        this.parent = parent;
    }

    public void writeObject(Object value, String elemNs, String elemName, String typeNs, String typeName) throws IOException {
        if (value == null) {
            return;
        }
        if (value.getClass().isArray()) {
            for (Object item : (Object[]) value) {
                writeObject(item, elemNs, elemName, typeNs, typeName);
            }
            return;
        }
        if (value instanceof Node) {
            parent.appendChild(parent.getOwnerDocument().importNode((Node) value, true));
            return;
        }
        Element element = parent.getOwnerDocument().createElementNS(elemNs, elemName);
        parent.appendChild(element);
        if (value instanceof String || value instanceof Boolean || value instanceof Number) {
            element.setTextContent(value.toString());
            return;
        }
        Marshaler marshaler = Binding.getMarshaler(typeNs, typeName);
        if (marshaler == null) {
            throw new IOException("No marshaler for type {" + typeNs + "}" + typeName);
        }
        marshaler.serialize(new OutputStream(element), value);
    }
}

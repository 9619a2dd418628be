/*
 * Replacement for the SOA web-service binding's element reader (no registry serves it), over the
 * child elements of one DOM element. readObject takes the next element whatever its name; an
 * array type takes all the next elements of that name; Object with no names takes any element,
 * as a DOM element. Complex types are read by the Marshaler registered for their type name, and
 * the children a marshaler leaves unread are skipped.
 */
package com.novell.soa.ws.binding;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InputStream {

    private final Element parent;
    private Node next;

    public InputStream(Element parent) {
        this.parent = parent;
        next = nextElement(parent.getFirstChild());
    }

    private static Node nextElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return node;
    }

    private static QName nameOf(Node node) {
        return new QName(node.getNamespaceURI() == null ? "" : node.getNamespaceURI(), node.getLocalName());
    }

    /**
     * @return the name of the next child element, or null at the end of the element
     */
    public QName peek() throws IOException {
        return next == null ? null : nameOf(next);
    }

    public Object readObject(Class javaType, String elemNs, String elemName, String typeNs, String typeName) throws IOException {
        if (next == null) {
            return null;
        }
        if (javaType.isArray()) {
            QName name = peek();
            List<Object> items = new ArrayList<>();
            while (name.equals(peek())) {
                items.add(readObject(javaType.getComponentType(), elemNs, elemName, typeNs, typeName));
            }
            Object array = Array.newInstance(javaType.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, items.get(i));
            }
            return array;
        }
        Element element = (Element) next;
        next = nextElement(next.getNextSibling());
        if (javaType == Object.class && typeName == null) {
            return element;
        }
        if (javaType == String.class) {
            return element.getTextContent();
        }
        if (javaType == Boolean.class) {
            return Boolean.valueOf(element.getTextContent().trim());
        }
        Marshaler marshaler = Binding.getMarshaler(typeNs, typeName);
        if (marshaler == null) {
            throw new IOException("No marshaler for type {" + typeNs + "}" + typeName);
        }
        return marshaler.deserialize(new InputStream(element), javaType);
    }

    /**
     * The runtime keeps no references by id, so the object being filled needs no record.
     */
    public void setObject(String id, Object object) {
    }
}

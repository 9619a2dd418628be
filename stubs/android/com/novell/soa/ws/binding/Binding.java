/*
 * Replacement for the SOA web-service binding's runtime (no registry serves it): the registry of
 * marshalers by schema type name, and whole documents to and from XML text.
 */
package com.novell.soa.ws.binding;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class Binding {

    private static final Map<QName, Marshaler> marshalers = new ConcurrentHashMap<>();

    private Binding() {
    }

    public static void register(QName typeName, Marshaler marshaler) {
        marshalers.put(typeName, marshaler);
    }

    static Marshaler getMarshaler(String typeNs, String typeName) {
        return typeName == null ? null : marshalers.get(new QName(typeNs, typeName));
    }

    /**
     * @return the object as the XML document element elementName, written by the marshaler of typeName
     */
    public static String toXml(Object object, QName elementName, QName typeName) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().newDocument();
            Element root = document.createElementNS(elementName.getNamespaceURI(), elementName.getLocalPart());
            document.appendChild(root);
            marshalers.get(typeName).serialize(new OutputStream(root), object);
            StringWriter xml = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
            return xml.toString();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * @return the document element of the XML read as javaType by the marshaler of typeName
     */
    public static Object fromXml(String xml, Class javaType, QName typeName) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            return marshalers.get(typeName).deserialize(new InputStream(document.getDocumentElement()), javaType);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}

/*
 * Replacement for the SOA web-service binding's XML attribute (no registry serves it); the
 * marshalers write no attributes.
 */
package com.novell.soa.ws.binding;

import javax.xml.namespace.QName;

public class Attribute {

    private final QName name;
    private final String value;

    public Attribute(QName name, String value) {
        this.name = name;
        this.value = value;
    }

    public QName getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

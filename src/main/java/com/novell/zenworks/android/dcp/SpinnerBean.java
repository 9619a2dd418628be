/*
 * Wraps one nullable Integer for XML and JSON binding, and bases equality, hash and string form on
 * that value.
 */
package com.novell.zenworks.android.dcp;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpinnerBean {

    /**
     * Being an Integer, the value can stay null, for example when the element is absent.
     */
    @XmlElement(name = "value")
    private Integer value;

    public SpinnerBean() {
    }

    public SpinnerBean(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * A bean holding null equals another holding null, and a bean holding 5 equals another holding
     * 5 through Integer.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpinnerBean that = (SpinnerBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    /**
     * Quotes the value, so null prints as value='null'.
     */
    @Override
    public String toString() {
        return "SpinnerBean{" +
                "value='" + value + '\'' +
                '}';
    }
}

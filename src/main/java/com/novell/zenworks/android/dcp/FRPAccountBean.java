/*
 * Carries an account's id and email address for XML and JSON binding, with value equality over
 * both fields.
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
public class FRPAccountBean {
    /**
     * Written as the XML element id rather than uniqueID. Jackson skips unknown JSON properties
     * instead of failing.
     */
    @XmlElement(name = "id")
    private String uniqueID;

    @XmlElement(name = "emailId")
    private String emailId;

    /**
     * JAXB needs this no-argument constructor to create instances while unmarshalling.
     */
    public FRPAccountBean() {
    }

    public FRPAccountBean(String uniqueID, String emailId) {
        this.uniqueID = uniqueID;
        this.emailId = emailId;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniquID) {
        this.uniqueID = uniquID;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @Override
    public String toString() {
        return "FRPAccountBean{" +
                "uniqueID='" + uniqueID + '\'' +
                ", emailId='" + emailId + '\'' +
                '}';
    }

    /**
     * Two beans are equal only when both ids and both emails match. Objects.equals treats two
     * nulls as equal, so two empty beans are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FRPAccountBean that = (FRPAccountBean) o;
        return Objects.equals(uniqueID, that.uniqueID) &&
                Objects.equals(emailId, that.emailId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal beans give equal hash codes.
     */
    @Override
    public int hashCode() {

        return Objects.hash(uniqueID, emailId);
    }
}

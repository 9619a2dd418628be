/*
 * Describes one trust agent for XML and JSON binding: its name, its package name, a free-form
 * configuration map and a typed TrustAgentConfigurationBean. Field access binds the fields
 * directly, so the getters and setters only expose them to Java callers.
 */
package com.novell.zenworks.android.dcp;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrustAgentBean {

    @XmlElement(name = "trustAgentName")
    private String trustAgentName;

    /**
     * Although it has no XmlElement annotation, field access still binds it as an element named
     * after the field.
     */
    private  String trustAgentPackageName;

    /**
     * Values are typed as Object, so this class does not fix their types. The typed settings live
     * in trustAgentConfigurationBean.
     */
    @XmlElement(name = "trustletConfigurationMap")
    @XmlElementWrapper(name="trustletConfigurationMap")
    private Map<String, Object> trustletConfigurationMap;

    /**
     * Unlike the other fields, this one is package-private, so classes in this package can reach
     * it without the accessors.
     */
    @XmlElement(name = "trustAgentConfigurationBean")
    TrustAgentConfigurationBean trustAgentConfigurationBean;

    public String getTrustAgentPackageName() {
        return trustAgentPackageName;
    }

    public Map<String, Object> getTrustletConfigurationMap() { return trustletConfigurationMap; }

    public void setTrustletConfigurationMap(Map<String, Object> trustletConfigurationMap) {
        this.trustletConfigurationMap = trustletConfigurationMap;
    }

    public void setTrustAgentPackageName(String trustAgentPackageName) {
        this.trustAgentPackageName = trustAgentPackageName;
    }

    public String getTrustAgentName() {
        return trustAgentName;
    }

    public void setTrustAgentName(String trustAgentName) {
        this.trustAgentName = trustAgentName;
    }

    public TrustAgentConfigurationBean getTrustAgentConfigurationBean() {
        return trustAgentConfigurationBean;
    }

    public void setTrustAgentConfigurationBean(TrustAgentConfigurationBean trustAgentConfigurationBean) {
        this.trustAgentConfigurationBean = trustAgentConfigurationBean;
    }

}

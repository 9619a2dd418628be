/*
 * Holds a trust agent's settings as one map per value type, keyed by setting name: booleans,
 * integers, longs, doubles, strings, arrays of each of these, and nested beans of this same class.
 * The map that holds a value decides its type, so a reader looks up a key in the map that matches
 * the type it expects. The nested map lets settings form a tree of any depth. Every map starts
 * null, and the accessors pass maps and arrays through without copying, so callers share them.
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
public class TrustAgentConfigurationBean {

    /**
     * Both annotations use one name, so each map is bound as an element of that name inside a
     * wrapper of the same name.
     */
    @XmlElement(name = "booleanMap")
    @XmlElementWrapper(name = "booleanMap")
    private Map<String, Boolean> booleanMap;

    @XmlElement(name = "integerMap")
    @XmlElementWrapper(name = "integerMap")
    private Map<String, Integer> integerMap;

    /**
     * Recursive: each value is another TrustAgentConfigurationBean, so one key can lead to a whole
     * group of typed settings.
     */
    @XmlElement(name = "trustAgentConfigurationBeanMap")
    @XmlElementWrapper(name = "trustAgentConfigurationBeanMap")
    private Map<String, TrustAgentConfigurationBean> trustAgentConfigurationBeanMap;

    @XmlElement(name = "doubleMap")
    @XmlElementWrapper(name = "doubleMap")
    private Map<String, Double> doubleMap;

    /**
     * Uses primitive int arrays, so elements cannot be null, unlike the Integer values of
     * integerMap.
     */
    @XmlElement(name = "integerArrayMap")
    @XmlElementWrapper(name = "integerArrayMap")
    private Map<String, int[]> integerArrayMap;

    @XmlElement(name = "doubleArrayMap")
    @XmlElementWrapper(name = "doubleArrayMap")
    private Map<String, double[]> doubleArrayMap;

    @XmlElement(name = "booleanArrayMap")
    @XmlElementWrapper(name = "booleanArrayMap")
    private Map<String, boolean[]> booleanArrayMap;

    @XmlElement(name = "longMap")
    @XmlElementWrapper(name = "longMap")
    private Map<String, Long> longMap;

    /**
     * String values live here and String arrays in stringArrayMap, and the same key may appear in
     * both maps.
     */
    @XmlElement(name = "stringMap")
    @XmlElementWrapper(name = "stringMap")
    private Map<String, String> stringMap;

    @XmlElement(name = "longArrayMap")
    @XmlElementWrapper(name = "longArrayMap")
    private Map<String, long[]> longArrayMap;

    @XmlElement(name = "stringArrayMap")
    @XmlElementWrapper(name = "stringArrayMap")
    private Map<String, String[]> stringArrayMap;

    /**
     * Returns the stored map itself, or null when it was never set, so callers must handle null
     * before reading keys.
     */
    public Map<String, Boolean> getBooleanMap() {
        return booleanMap;
    }

    public void setBooleanMap(Map<String, Boolean> booleanMap) {
        this.booleanMap = booleanMap;
    }

    public Map<String, Integer> getIntegerMap() {
        return integerMap;
    }

    public void setIntegerMap(Map<String, Integer> integerMap) {
        this.integerMap = integerMap;
    }

    /**
     * A reader walking the tree recurses into each nested bean's maps the same way it reads this
     * one.
     */
    public Map<String, TrustAgentConfigurationBean> getTrustAgentConfigurationBeanMap() {
        return trustAgentConfigurationBeanMap;
    }

    public void setTrustAgentConfigurationBeanMap(Map<String, TrustAgentConfigurationBean> trustAgentConfigurationBeanMap) {
        this.trustAgentConfigurationBeanMap = trustAgentConfigurationBeanMap;
    }

    public Map<String, Double> getDoubleMap() {
        return doubleMap;
    }

    public void setDoubleMap(Map<String, Double> doubleMap) {
        this.doubleMap = doubleMap;
    }

    public Map<String, int[]> getIntegerArrayMap() {
        return integerArrayMap;
    }

    public void setIntegerArrayMap(Map<String, int[]> integerArrayMap) {
        this.integerArrayMap = integerArrayMap;
    }

    public Map<String, double[]> getDoubleArrayMap() {
        return doubleArrayMap;
    }

    public void setDoubleArrayMap(Map<String, double[]> doubleArrayMap) {
        this.doubleArrayMap = doubleArrayMap;
    }

    public Map<String, boolean[]> getBooleanArrayMap() {
        return booleanArrayMap;
    }

    public void setBooleanArrayMap(Map<String, boolean[]> booleanArrayMap) {
        this.booleanArrayMap = booleanArrayMap;
    }

    public Map<String, Long> getLongMap() {
        return longMap;
    }

    public void setLongMap(Map<String, Long> longMap) {
        this.longMap = longMap;
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public void setStringMap(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public Map<String, long[]> getLongArrayMap() {
        return longArrayMap;
    }

    public void setLongArrayMap(Map<String, long[]> longArrayMap) {
        this.longArrayMap = longArrayMap;
    }

    public Map<String, String[]> getStringArrayMap() {
        return stringArrayMap;
    }

    public void setStringArrayMap(Map<String, String[]> stringArrayMap) {
        this.stringArrayMap = stringArrayMap;
    }

}

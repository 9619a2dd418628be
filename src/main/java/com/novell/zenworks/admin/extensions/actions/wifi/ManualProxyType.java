package com.novell.zenworks.admin.extensions.actions.wifi;

import java.io.Serializable;

/**
 * ManualProxyType Manual Proxy 
 * Allows the user to adminster the proxy server manually.
 */
public class ManualProxyType implements Serializable {

    /** Proxy Server Address
     */
    private java.lang.String _Server;

    /** Port
     */
    private java.lang.String _Port;

    /** User Name
     */
    private java.lang.String _UserName;

    /** Password
     */
    private java.lang.String _Password;

    /** Any
     */
    private Object[] _any0;

    /** default constructor
     * 
     */ 
    public ManualProxyType() {
    }

    /** constructor
     * 
     * @param ServerVal Proxy Server Address
     * @param PortVal Port
     * @param UserNameVal User Name
     * @param PasswordVal Password
     * @param any0Val Any
     */ 
    public ManualProxyType(java.lang.String ServerVal, java.lang.String PortVal, java.lang.String UserNameVal, java.lang.String PasswordVal, Object[] any0Val) {
        // The constructor goes through the setters, so a null ServerVal throws
        // IllegalArgumentException.
        setServer(ServerVal);
        setPort(PortVal);
        setUserName(UserNameVal);
        setPassword(PasswordVal);
        setAny0(any0Val);
    }

    /** gets value for property Server
     * 
     * @return Server
     */ 
    public java.lang.String getServer() {
        return _Server;
    }

    /** sets value for property Server
     * 
     * @param ServerVal value to set
     */ 
    public void setServer(java.lang.String ServerVal) {
        // Server is the only required property. Unlike EnterpriseSecurityType it has no default,
        // so the no-argument constructor leaves it null until it is set.
        if (ServerVal == null) {
            throw new IllegalArgumentException("value can not be null for Server");
        }
        _Server = ServerVal;
    }

    /** gets value for property Port
     * 
     * @return Port
     */ 
    public java.lang.String getPort() {
        return _Port;
    }

    /** sets value for property Port
     * 
     * @param PortVal value to set
     */ 
    public void setPort(java.lang.String PortVal) {
        // Port is stored as text and is not checked for range or format.
        _Port = PortVal;
    }

    /** gets value for property UserName
     * 
     * @return UserName
     */ 
    public java.lang.String getUserName() {
        return _UserName;
    }

    /** sets value for property UserName
     * 
     * @param UserNameVal value to set
     */ 
    public void setUserName(java.lang.String UserNameVal) {
        _UserName = UserNameVal;
    }

    /** gets value for property Password
     * 
     * @return Password
     */ 
    public java.lang.String getPassword() {
        return _Password;
    }

    /** sets value for property Password
     * 
     * @param PasswordVal value to set
     */ 
    public void setPassword(java.lang.String PasswordVal) {
        _Password = PasswordVal;
    }

    /** gets value for property Any
     * 
     * @return Any
     */ 
    public Object[] getAny0() {
        return _any0;
    }

    /** sets value for property Any
     * 
     * @param any0Val value to set
     */ 
    public void setAny0(Object[] any0Val) {
        _any0 = any0Val;
    }

    /** gets string representation of the object
     * 
     * @return string representation
     */ 
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The text looks like
        // "com.novell...ManualProxyType={_Server=host,_Port=8080,_UserName=null,...}".
        buffer.append("com.novell.zenworks.admin.extensions.actions.wifi.ManualProxyType={");
        buffer.append("_Server=" + _Server);
        buffer.append(",");
        buffer.append("_Port=" + _Port);
        buffer.append(",");
        buffer.append("_UserName=" + _UserName);
        buffer.append(",");
        buffer.append("_Password=" + (_Password == null ? null : "********"));
        buffer.append(",");
        buffer.append("_any0=" + java.util.Arrays.toString(_any0));
        buffer.append("}");
        return buffer.toString();
    }

    /** compares with specified object
     * 
     * @param object object to compare
     * @return true if equal, false otherwise
     */ 
    public boolean equals(Object object) {
        boolean result = false;
        // isAssignableFrom lets a subclass instance compare equal to this class.
        if (object == null || ManualProxyType.class.isAssignableFrom(object.getClass()) == false) {
            result = false;
        } else {
            ManualProxyType obj = (ManualProxyType) object;
            // Each field is compared in a null-safe way, so two nulls count as equal.
            if ((((_Server == null ? obj._Server == null : _Server.equals(obj._Server)) && (_Port == null ? obj._Port == null : _Port.equals(obj._Port))) && (_UserName == null ? obj._UserName == null
                    : _UserName.equals(obj._UserName)))
                    && (_Password == null ? obj._Password == null : _Password.equals(obj._Password)))
                if (java.util.Arrays.equals(_any0, obj._any0))
                    result = true;
        }
        return result;
    }

    /** hash code for the object
     * 
     * @return hash code value
     */ 
    public int hashCode() {
        // The hash comes from the toString text, so it depends on every field that toString
        // prints.
        return toString().hashCode();
    }
}

/*
 * Holds a required password and an array of extra untyped content, with equality, hashing and a
 * masked text form all built from these two fields. The setter rejects null, so only the
 * no-argument constructor can leave the password unset. The companion marshaler reads the password
 * first and then gathers every remaining child element into the any0 array.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

public class PersonalSecurityType implements java.io.Serializable {
    private java.lang.String _Password;

    private java.lang.Object[] _any0;

    public PersonalSecurityType() {
    }

    public PersonalSecurityType(java.lang.String PasswordVal, 
                                java.lang.Object[] any0Val)
    {
        setPassword(PasswordVal);
        setAny0(any0Val);
    }

    public java.lang.String getPassword() {
        return _Password;
    }

    public void setPassword(java.lang.String PasswordVal) {
        // Because the two-argument constructor goes through this setter, it also throws on a null
        // password.
        if (PasswordVal == null) throw new IllegalArgumentException("value can not be null for Password");
        this._Password = PasswordVal;
    }

    public java.lang.Object[] getAny0() {
        return _any0;
    }

    public void setAny0(java.lang.Object[] any0Val) {
        this._any0 = any0Val;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.zenworks.admin.extensions.actions.wifi.PersonalSecurityType={");
        // A set password always prints as eight asterisks and an unset one as null, so the text
        // never shows it. Since hashCode uses this text, objects that differ only in password hash
        // alike, while equals still tells them apart.
        sb.append("_Password=" + (_Password == null ? null : "********"));
        sb.append(",");
        sb.append("_any0=" + java.util.Arrays.toString(_any0));
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object o)
    {
        boolean result = false;
        // isAssignableFrom lets an instance of a subclass count as a match here.
        if ((o != null) && PersonalSecurityType.class.isAssignableFrom(o.getClass())) {
            PersonalSecurityType other = (PersonalSecurityType)o;
            result = ((_Password == null) ? (other._Password == null) : _Password
                .equals(other._Password))
                && java.util.Arrays.equals(_any0, other._any0);
        }
        return result;
    }

    public int hashCode()
    {
        // Hash is derived from toString, which prints the array contents, so it matches the
        // content-based array comparison in equals.
        return (toString().hashCode());
    }

}

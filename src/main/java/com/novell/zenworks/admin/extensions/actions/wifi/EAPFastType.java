/*
 * Holds EAP-FAST options as three nullable Boolean flags for using a PAC, provisioning a PAC, and
 * provisioning a PAC anonymously, plus an array of arbitrary extra content. A null flag is a third
 * state alongside true and false, and equals, toString and hashCode all keep it distinct. All four
 * fields can be set through the constructor or individually through their setters, with no
 * validation.
 */
package com.novell.zenworks.admin.extensions.actions.wifi;

import java.io.Serializable;

public class EAPFastType implements Serializable {
    /**
     * Boxed Boolean, so an unset flag stays null instead of defaulting to false.
     */
    private Boolean _UsePAC;

    private Boolean _ProvisionPAC;

    private Boolean _ProvisionPACAnonymously;

    /**
     * Extra content of any type; null until set, and compared and printed by its contents.
     */
    private Object[] _any0;

    public EAPFastType() {
    }

    /**
     * Stores the values as given; none is checked for null.
     */
    public EAPFastType(Boolean UsePACVal, Boolean ProvisionPACVal, Boolean ProvisionPACAnonymouslyVal, Object[] any0Val) {
        setUsePAC(UsePACVal);
        setProvisionPAC(ProvisionPACVal);
        setProvisionPACAnonymously(ProvisionPACAnonymouslyVal);
        setAny0(any0Val);
    }

    public Boolean getUsePAC() {
        return this._UsePAC;
    }

    public void setUsePAC(Boolean UsePACVal) {
        this._UsePAC = UsePACVal;
    }

    public Boolean getProvisionPAC() {
        return this._ProvisionPAC;
    }

    public void setProvisionPAC(Boolean ProvisionPACVal) {
        this._ProvisionPAC = ProvisionPACVal;
    }

    public Boolean getProvisionPACAnonymously() {
        return this._ProvisionPACAnonymously;
    }

    public void setProvisionPACAnonymously(Boolean ProvisionPACAnonymouslyVal) {
        this._ProvisionPACAnonymously = ProvisionPACAnonymouslyVal;
    }

    public Object[] getAny0() {
        return this._any0;
    }

    public void setAny0(Object[] any0Val) {
        this._any0 = any0Val;
    }

    public String toString() {
        // A fresh object prints every field as null:
        // _UsePAC=null,_ProvisionPAC=null,_ProvisionPACAnonymously=null,_any0=null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.zenworks.admin.extensions.actions.wifi.EAPFastType={");
        buffer.append("_UsePAC=" + this._UsePAC);
        buffer.append(",");
        buffer.append("_ProvisionPAC=" + this._ProvisionPAC);
        buffer.append(",");
        buffer.append("_ProvisionPACAnonymously=" + this._ProvisionPACAnonymously);
        buffer.append(",");
        buffer.append("_any0=" + java.util.Arrays.toString(this._any0));
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * The Boolean fields compare by value, with null matching only null. any0 compares by array
     * contents.
     */
    public boolean equals(Object object) {
        boolean z = false;
        // isAssignableFrom lets an instance of a subclass equal a base instance with the same
        // field values.
        if (object != null && EAPFastType.class.isAssignableFrom(object.getClass())) {
            EAPFastType obj = (EAPFastType)object;
            // Example: if one object has UsePAC false and the other has UsePAC null, they are not
            // equal, because a null flag matches only another null.
            if (((this._UsePAC == null) ? (obj._UsePAC == null) : this._UsePAC.equals(obj._UsePAC)) && ((this._ProvisionPAC == null) ? (obj._ProvisionPAC == null) : this._ProvisionPAC.equals(obj._ProvisionPAC)) && ((this._ProvisionPACAnonymously == null) ? (obj._ProvisionPACAnonymously == null) : this._ProvisionPACAnonymously.equals(obj._ProvisionPACAnonymously)) && java.util.Arrays.equals(this._any0, obj._any0))
                z = true;
        }
        return z;
    }

    /**
     * The hash comes from toString, which includes the array's contents. A change to any field
     * changes the hash.
     */
    public int hashCode() {
        return toString().hashCode();
    }
}

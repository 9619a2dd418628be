package com.novell.zenworks.admin.extensions.actions.wifi.holders;

import com.novell.zenworks.admin.extensions.actions.wifi.PersonalSecurityType;

import javax.xml.rpc.holders.Holder;

/**
 * Used to hold a personal security type
 */
public final class PersonalSecurityTypeHolder implements Holder
{
    /**
     * Public and mutable so an out or in-out parameter can carry a changed value back to the
     * caller.
     */
    public PersonalSecurityType value;

    /** Creates a new instance of PersonalSecurityTypeHolder */
    public PersonalSecurityTypeHolder()
    {
    }

    /**
     * Stores the reference unchanged; null is allowed and means no value.
     */
    public PersonalSecurityTypeHolder(PersonalSecurityType val)
    {
        this.value = val;
    }
}

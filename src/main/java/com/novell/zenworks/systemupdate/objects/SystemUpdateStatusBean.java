/*
 * Carries one Boolean status bound from JSON; it stays null when the property is absent.
 */
package com.novell.zenworks.systemupdate.objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemUpdateStatusBean {
    Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}

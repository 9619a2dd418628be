/*
 * Holds one device-management command as three mutable strings: its type, a server URI and a
 * client URI. The bean is filled either by the three-argument constructor or by the setters, and
 * Jackson drops any unknown JSON properties. Two beans are equal when all three strings match,
 * with nulls compared safely, and the hash code is built from the same three fields.
 */
package com.novell.zenworks.mobile.dmcommands;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Description : Bean class for individual DMCommand item
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DMCommandBean {

    /**
     * The type of the DMCommand item
     */
    private String type;

    /**
     * The server uri
     */
    private String serverUri;

    /**
     * The client uri
     */
    private String clientUri;

    /**
     * Leaves all three fields null, so a JSON mapper can create the bean first and fill it through
     * the setters.
     */
    public DMCommandBean() {
        super();
    }

    public DMCommandBean(final String type, final String serverUri, final String clientUri) {
        this.type = type;
        this.serverUri = serverUri;
        this.clientUri = clientUri;
    }

    public String getClientUri() {
        return this.clientUri;
    }

    public void setClientUri(final String clientUri) {
        this.clientUri = clientUri;
    }

    public String getServerUri() {
        return this.serverUri;
    }

    public void setServerUri(final String serverUri) {
        this.serverUri = serverUri;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object that) {
        boolean result = true;

        // Comparing a bean with itself skips the field checks and keeps the result true.
        if (this != that) {
            // instanceof is false for null, so equals(null) returns false.
            if (!(that instanceof DMCommandBean)) {
                result = false;
            } else {
                final DMCommandBean thatBean = (DMCommandBean) that;

                // Check state
                if (!areStringsEqual(this.clientUri, thatBean.clientUri) || !areStringsEqual(this.serverUri, thatBean.serverUri)
                        || !areStringsEqual(this.type, thatBean.type)) {
                    // If any one of the three fields differs, the beans are not equal.
                    result = false;
                }
            }
        }

        return result;
    }

    private boolean areStringsEqual(final String first, final String second) {
        // Two nulls count as equal, and a null never equals a non-null string.
        return (first == null ? second == null : first.equals(second));
    }

    @Override
    public int hashCode() {
        // Concatenation writes a null field as "null", so equal beans always give equal hashes;
        // for example ("a", "b", null) hashes the string "abnull".
        return (this.clientUri + this.serverUri + this.type).hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("DMCommandBean( ");
        // Prints type, then clientUri, then serverUri, which is not the constructor's order; for
        // example it gives "DMCommandBean( t,c,s)".
        sb.append(this.type).append(",").append(this.clientUri).append(",").append(this.serverUri);
        sb.append(")");

        return sb.toString();
    }

}

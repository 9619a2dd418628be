/*
 * Mutable holder for certificate details: issued-to, issued-by, fingerprint name and value,
 * validity dates and two status strings. It only stores and returns what it is given, with no
 * parsing, validation or defaults, so every field stays null until its setter is called.
 */
package com.novell.zapp.framework.utility;

/**
 * This class holds certificate details
 */

public class ZENCertificateParameters
{
    private String issuedToValue;
    private String issuedByValue;
    private String fingerPrintName;
    private String fingerPrintValue;
    /**
     * The untrusted and hostname-mismatch states are kept as Strings, not booleans, so their
     * meaning is whatever text the setter receives.
     */
    private String untrustedCert;
    private String hostnameMismatch;
    /**
     * Validity dates are held as text. Nothing here checks their format or that the from date
     * comes before the until date.
     */
    private String validFromValue;
    private String validUntilValue;

    public String getIssuedToValue() {
        return issuedToValue;
    }

    public void setIssuedToValue(String issuedToValue) {
        this.issuedToValue = issuedToValue;
    }

    public String getIssuedByValue() {
        return issuedByValue;
    }

    public void setIssuedByValue(String issuedByValue) {
        this.issuedByValue = issuedByValue;
    }

    public String getFingerPrintName() {
        return fingerPrintName;
    }

    public void setFingerPrintName(String fingerPrintName) {
        this.fingerPrintName = fingerPrintName;
    }

    public String getFingerPrintValue() {
        return fingerPrintValue;
    }

    public void setFingerPrintValue(String fingerPrintValue) {
        this.fingerPrintValue = fingerPrintValue;
    }

    public String getUntrustedCert() {
        return untrustedCert;
    }

    public void setUntrustedCert(String untrustedCert) {
        this.untrustedCert = untrustedCert;
    }

    public String getHostnameMismatch() {
        return hostnameMismatch;
    }

    public void setHostnameMismatch(String hostnameMismatch) {
        this.hostnameMismatch = hostnameMismatch;
    }

    public String getValidFromValue() {
        return validFromValue;
    }

    public void setValidFromValue(String validFromValue) {
        this.validFromValue = validFromValue;
    }

    public String getValidUntilValue() {
        return validUntilValue;
    }

    public void setValidUntilValue(String validUntilValue) {
        this.validUntilValue = validUntilValue;
    }

}

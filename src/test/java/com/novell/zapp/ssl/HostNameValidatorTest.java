/*
 * Checks host name matching against self-signed certificates. The first name given to
 * CertificateMaker is the common name, and any later names are alternative names. Matching ignores
 * case, a wildcard covers exactly one label, and an IP address matches only an identical address
 * entry.
 */
package com.novell.zapp.ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.zapp.server.CertificateMaker;

import java.security.KeyPair;

import org.junit.Test;

public class HostNameValidatorTest {

    private final HostNameValidator validator = new HostNameValidator();

    @Test
    public void wildcardsMatchOneLabelAndAddressesMatchIpNames() throws Exception {
        KeyPair keys = CertificateMaker.newKeyPair();
        java.security.cert.X509Certificate cert = CertificateMaker.selfSigned(keys, "zen.example.com", "*.example.com", "127.0.0.1");
        assertTrue(validator.matches("server.example.com", cert));
        assertTrue(validator.matches("SERVER.Example.com", cert));
        // "a.b" puts two labels where the wildcard allows one, and "example.com" has none, so
        // neither matches.
        assertFalse(validator.matches("a.b.example.com", cert));
        assertFalse(validator.matches("example.com", cert));
        assertTrue(validator.matches("127.0.0.1", cert));
        assertFalse(validator.matches("127.0.0.2", cert));
        // with DNS names present the common name is not used
        assertFalse(validator.matches("zen.example.com", CertificateMaker.selfSigned(keys, "zen.example.com", "other.example.org")));
        // A certificate with no alternative names falls back to its common name.
        assertTrue(validator.matches("zen.example.com", CertificateMaker.selfSigned(keys, "zen.example.com")));
        // A null host name gives false rather than an exception.
        assertFalse(validator.matches(null, cert));
    }
}

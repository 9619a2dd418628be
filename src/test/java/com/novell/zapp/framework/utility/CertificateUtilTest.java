/*
 * Checks two things. A certificate sent as Base64 DER must decode to an equal certificate, and the
 * alias derived from it must depend on the certificate itself rather than on the object.
 */
package com.novell.zapp.framework.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.novell.zapp.server.CertificateMaker;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateUtilTest {

    @Test
    public void base64CertificateReadsBackWithAStableFingerprintAlias() throws Exception {
        KeyPair keys = CertificateMaker.newKeyPair();
        X509Certificate ca = CertificateMaker.selfSigned(keys, "Zen CA");
        X509Certificate read = CertificateUtil.getCertificateFromBase64String(Base64.encodeToString(ca.getEncoded(), Base64.DEFAULT));
        assertEquals(ca, read);

        String alias = CertificateUtil.getCertAliasFromX509Certificate(read);
        // The alias is "zen__" followed by twenty lowercase hex bytes joined by nineteen colons.
        assertTrue(alias.matches("zen__([0-9a-f]{2}:){19}[0-9a-f]{2}"));
        assertEquals(alias, CertificateUtil.getCertAliasFromX509Certificate(ca));
        // A second certificate made from the same key and subject name still gets a different
        // alias, so the alias follows the certificate's content and not its key or name.
        assertNotEquals(alias, CertificateUtil.getCertAliasFromX509Certificate(CertificateMaker.selfSigned(keys, "Zen CA")));
    }
}

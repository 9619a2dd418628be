/*
 * Part of the stand-in management server (stubs/server): makes the self-signed certificates that
 * it serves TLS with, and that tests use as CAs and device identities.
 */
package com.novell.zapp.server;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class CertificateMaker {

    private CertificateMaker() {
    }

    public static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * @param subjectAltNames host names and IP addresses the certificate is for
     */
    public static X509Certificate selfSigned(KeyPair keyPair, String commonName, String... subjectAltNames) throws Exception {
        X500Name name = new X500Name("CN=" + commonName);
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 60000L),
                new Date(now + 365L * 24 * 3600 * 1000), name, keyPair.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        if (subjectAltNames.length > 0) {
            GeneralName[] names = new GeneralName[subjectAltNames.length];
            for (int i = 0; i < names.length; i++) {
                String san = subjectAltNames[i];
                names[i] = new GeneralName(san.matches("[0-9.]+") || san.contains(":") ? GeneralName.iPAddress : GeneralName.dNSName, san);
            }
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
    }
}

/*
 * Part of the stand-in management server (stubs/server): its SCEP certificate authority. jscep's
 * own ScepServlet speaks SCEP, run by Jetty on http://127.0.0.1:<port>/scep; this class gives it a
 * CA key pair made at start and issues a certificate, signed by the CA, for each request that
 * carries the challenge password the authority was made with. Any other request is refused. A
 * certificate issued for the subject CN=<device GUID> becomes that device's identity for the
 * inventory uploads.
 */
package com.novell.zapp.server;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jscep.server.ScepServlet;
import org.jscep.transaction.FailInfo;
import org.jscep.transaction.OperationFailureException;
import org.jscep.transaction.TransactionId;
import org.jscep.transport.response.Capability;

/**
 * Hooks one CA key pair into jscep's ScepServlet callbacks. The CA certificate is the signer, the
 * recipient and the only chain entry, and its private key is given as both recipient and signer
 * key. An enrolment whose last challenge-password value matches gets a certificate valid from one
 * minute before to a year after issue. Its serial is the millisecond time shifted left 16 bits
 * plus the count already issued. The certificate is kept by serial for GetCert and issued(), and
 * is handed to the inventory as the identity of each CN in its subject.
 */
public class ScepAuthority extends ScepServlet {

    static {
        for (String quiet : new String[]{"org.eclipse.jetty", "org.jscep"}) {
            ((ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(quiet)).setLevel(ch.qos.logback.classic.Level.WARN);
        }
    }

    private final KeyPair keys = CertificateMaker.newKeyPair();
    private final X509Certificate ca = CertificateMaker.selfSigned(keys, "ZENworks stand-in SCEP CA");
    private final String challengePassword;
    private final InventoryUploads inventory;
    private final Map<BigInteger, X509Certificate> issued = new ConcurrentHashMap<>();
    private final Server jetty = new Server();

    public ScepAuthority(String challengePassword, InventoryUploads inventory) throws Exception {
        this.challengePassword = challengePassword;
        this.inventory = inventory;
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(this), "/scep/*");
        jetty.setHandler(context);
        jetty.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/scep/pkiclient.exe";
    }

    public X509Certificate getCertificate() {
        return ca;
    }

    /** @return whether the CA issued the certificate */
    public boolean issued(X509Certificate certificate) {
        return certificate.equals(issued.get(certificate.getSerialNumber()));
    }

    public void stop() throws Exception {
        jetty.stop();
    }

    @Override
    protected List<X509Certificate> doEnrol(PKCS10CertificationRequest request, X509Certificate sender, TransactionId id) throws Exception {
        String password = null;
        for (Attribute attribute : request.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_challengePassword)) {
            for (ASN1Encodable value : attribute.getAttributeValues()) {
                password = ((ASN1String) value).getString();
            }
        }
        if (!challengePassword.equals(password)) {
            throw new OperationFailureException(FailInfo.badRequest);
        }
        long now = System.currentTimeMillis();
        BigInteger serial = BigInteger.valueOf(now).shiftLeft(16).add(BigInteger.valueOf(issued.size()));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new JcaX509CertificateHolder(ca).getSubject(), serial, new Date(now - 60000L), new Date(now + 365L * 24 * 3600 * 1000),
                request.getSubject(), new JcaPKCS10CertificationRequest(request).getPublicKey())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        issued.put(serial, certificate);
        for (RDN deviceGuid : request.getSubject().getRDNs(BCStyle.CN)) {
            inventory.setIdentity(IETFUtils.valueToString(deviceGuid.getFirst().getValue()), certificate);
        }
        return Collections.singletonList(certificate);
    }

    @Override
    protected Set<Capability> doCapabilities(String identifier) {
        return EnumSet.of(Capability.POST_PKI_OPERATION, Capability.SHA_256);
    }

    @Override
    protected List<X509Certificate> doGetCaCertificate(String identifier) {
        return Collections.singletonList(ca);
    }

    @Override
    protected List<X509Certificate> getNextCaCertificate(String identifier) {
        return Collections.emptyList();
    }

    @Override
    protected List<X509Certificate> doGetCert(X500Name issuer, BigInteger serial) {
        X509Certificate certificate = issued.get(serial);
        return certificate == null ? Collections.<X509Certificate>emptyList() : Collections.singletonList(certificate);
    }

    @Override
    protected List<X509Certificate> doGetCertInitial(X500Name issuer, X500Name subject, TransactionId id) {
        return Collections.emptyList();
    }

    @Override
    protected X509CRL doGetCrl(X500Name issuer, BigInteger serial) {
        return null;
    }

    @Override
    protected PrivateKey getRecipientKey() {
        return keys.getPrivate();
    }

    @Override
    protected X509Certificate getRecipient() {
        return ca;
    }

    @Override
    protected PrivateKey getSignerKey() {
        return keys.getPrivate();
    }

    @Override
    protected X509Certificate getSigner() {
        return ca;
    }

    @Override
    protected X509Certificate[] getSignerCertificateChain() {
        return new X509Certificate[]{ca};
    }
}

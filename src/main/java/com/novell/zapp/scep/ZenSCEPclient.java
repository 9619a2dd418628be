/*
 * Enrolls the device for a client certificate over SCEP and then obtains new session tokens.
 * getSCEPCertificate drives the flow: getClient fetches the SCEP configuration and builds a jscep
 * Client, getIdentity creates an RSA key pair and identity certificate from that configuration,
 * and getCsr builds a signed request carrying the challenge password. A successful enrollment
 * response is handled by storing the issued chain with the private key, exchanging for tokens and
 * marking the device's MDM flag on the server. The scepConfig, requesterKeyPair and identity
 * fields carry state between these steps, so the calls must run in that order.
 */
package com.novell.zapp.scep;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.ErrorJSONResponse;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.SignatureGenerator;
import com.novell.zapp.framework.utility.ZENToken;
import com.novell.zapp.framework.utility.ZENworksSignature;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zapp.plugins.ReversePlugin;
import com.novell.zenworks.scep.objects.SCEPConfigBean;

import java.math.BigInteger;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.jscep.client.Client;
import org.jscep.client.EnrollmentResponse;

public class ZenSCEPclient {
    /**
     * Static lock shared by all instances; it serializes the lazy creation of the identity
     * certificate in getSCEPCertificate.
     */
    private static Object instancelockObj = new Object();
    private final String TAG = "ZenSCEPclient";
    /**
     * Built once per instance and reused on later calls; its keys are requesterKeyPair.
     */
    X509Certificate identity;
    KeyPair requesterKeyPair;
    String serverUri;
    SCEPconfigHandler scepConfigHandler = new SCEPconfigHandler();
    /**
     * Set by getClient on each enrollment attempt and read by getIdentity and getCsr, so getClient
     * must run first.
     */
    SCEPConfigBean scepConfig;
    RestInvoker restInvoker = new RestInvoker();
    ObjectMapper mapper = new ObjectMapper();

    public ZenSCEPclient(String serverURI){
        serverUri=serverURI;
    }

    /**
     * Returns true once an enrollment response reports success, even if the later token exchange
     * or MDM marking fails, because handleEnrollmentResponse reports that through ReversePlugin
     * instead of throwing. A failed, pending or unrecognized response, or any error while fetching
     * the configuration or building the request, is logged and yields false.
     */
    public boolean getSCEPCertificate() {
        boolean success = false;
        try {
            ZENLogger.debug(TAG,"getSCEPCertificate started");
            // Runs first because it loads scepConfig, which getIdentity needs for the key length
            // and subject.
            Client client = getClient();
            ZENLogger.debug(TAG,"Created client");
            synchronized (instancelockObj) {
                // The identity is created only when absent, so a repeated call on the same
                // instance keeps the existing key pair and certificate while still fetching a
                // fresh configuration.
                if (identity == null) {
                    identity = getIdentity();
                }
            }

            ZENLogger.debug(TAG,"Got Identity");
            PKCS10CertificationRequest csr = getCsr();
            ZENLogger.debug(TAG,"Got Csr");
            // The request is authenticated with the identity certificate and its private key; the
            // CSR carries the same public key, so the issued certificate pairs with
            // requesterKeyPair.
            EnrollmentResponse response = client.enrol(identity,
                    requesterKeyPair.getPrivate(), csr);
            ZENLogger.debug(TAG,"Got enrollment response");
            handleEnrollmentResponse(response);
            ZENLogger.debug(TAG,"getDeviceCertificate Completed Successfully");
            success = true;
        } catch (Exception e) {
            ZENLogger.debug(TAG,"getDeviceCertificate failed.", e);
        }
        return success;
    }

    /**
     * Maps the four jscep response states to outcomes: success stores the certificate and reports
     * the token result, failure reports false and throws, pending throws without reporting, and
     * anything else throws.
     */
    private void handleEnrollmentResponse(EnrollmentResponse response) throws Exception {

        if (response.isSuccess()) {
            ZENLogger.debug(TAG,"Got the certificate");
            ZENLogger.debug(TAG,"Certificate = {0}",response.getCertStore().getCertStoreParameters());
            // A null selector makes CertStore.getCertificates return every certificate in the
            // store.
            Collection<? extends Certificate> certs = response.getCertStore()
                    .getCertificates(null);
            // The private key is stored together with the whole returned chain under the alias
            // IDENTITY.
            ZenTrustStore.getInstance().addPrivateKeyEntry("IDENTITY",
                    requesterKeyPair.getPrivate(),
                    certs.toArray(new Certificate[certs.size()]));

            // The && short-circuits, so the MDM flag is posted only after tokens were obtained,
            // and status true is sent only when both calls succeed.
            if(getNewTokensBySCEPIdentity() && markMDMIdentityForDeviceAsTrue()){
                ZENLogger.debug(TAG,"Calling from ZENScepClient...");
                ReversePlugin.sendScepCertStatus(true);
                ZENLogger.debug(TAG,"Got new tokens using certificate");

            }
            else{
                ReversePlugin.sendScepCertStatus(false);
                ZENLogger.debug(TAG,"Failed to get new tokens using certificate");
            }

        } else if (response.isFailure()) {
            ZENLogger.debug(TAG,"Enrollment Response Failure. Reason is : {0}",response.getFailInfo().toString());
            ReversePlugin.sendScepCertStatus(false);
            throw new Exception("Failed to get device certificate");
        } else if (response.isPending()) {
            ZENLogger.debug(TAG,"Certificate Approval Pending. Started Polling");
            // The pending state ends this attempt with an exception, so getSCEPCertificate returns
            // false and no status is sent to ReversePlugin.
            throw new Exception("Certificate Approval Pending");

        } else {
            throw new Exception("Invalid Enrollment Response");
        }
    }

    /**
     * Posts to the device MDM endpoint with a null body argument and treats HTTP 200 or 204 as
     * success; any other status, or an exception such as a missing server address, returns false.
     */
    private boolean markMDMIdentityForDeviceAsTrue(){
        boolean success = false;
        try {
            RestResponseHolder responseHolder = restInvoker.invoke(getURIForMarkingMDMTrue(), "POST", null, null);
            ZENLogger.debug(TAG,"Status code for marking mdmidentity :"+responseHolder.getHttpStatusCode());
            if(responseHolder.getHttpStatusCode() == 200 || responseHolder.getHttpStatusCode() == 204){
                success = true;
            }
        }catch(Exception e) {
            ZENLogger.debug(TAG,"markMDMIdentityForDeviceAsTrue failed.", e);
        }
        return success;
    }


    private String getURIForMarkingMDMTrue() throws Exception {
        StringBuilder result = new StringBuilder();
        String serverIP = ConfigManager.getInstance().retrieveString("serverIP",null);
        if(serverIP == null || serverIP.isEmpty()){
            ZENLogger.error(TAG,R.string.enroll_server_ip_null_or_empty);
            throw new Exception("Enroll Server IP is null or empty");
        }
        if(!serverIP.startsWith("http") ){
            result.append("https://");
        }
        result.append(serverIP);
        if (!serverIP.endsWith("/")){
            result.append("/");
        }

        String deviceUID = ZENworksApp.getInstance().getEnrollDeviceGuid();
        result.append("endpoint").append("/").append("devices").append("/").append(deviceUID).append("/").append("mdm");

        ZENLogger.debug(TAG,"URI for making MDM status as true :"+result.toString());

        return  result.toString();
    }


    /**
     * Fetches the configuration on every call and stores it in scepConfig as a side effect; the
     * returned Client checks the server's certificate with SCEPCertVerifier against that
     * configuration's serial number.
     */
    private Client getClient() throws Exception {
        scepConfig = scepConfigHandler.getSCEPconfig(serverUri);
        String scepUrl = scepConfig.getUrl();
        ZENLogger.debug(TAG,"SCEP server url: {0}" , scepUrl);
        Client client = new Client(new URL(scepUrl), new SCEPCertVerifier(
                scepConfig));
        return client;
    }

    // Builds a self-signed certificate that identifies the requester during enrollment.
    private X509Certificate getIdentity() throws Exception {
        // The key pair is generated only once per instance, with the RSA key length taken from the
        // configuration, and it is shared by the identity certificate, the CSR, the enrollment
        // call and the stored private key entry.
        if (requesterKeyPair == null) {
            KeyPairGenerator keyPairGenerator;
            try {
                keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            } catch (NoSuchAlgorithmException e) {
                ZENLogger.debug(TAG,"Identity key pair generation failed", e);
                throw e;
            }

            keyPairGenerator.initialize(scepConfig.getKeyLength());
            requesterKeyPair = keyPairGenerator.generateKeyPair();
        }

        String subject = getRequesterSubject();

        // Issuer and subject are both built from the same configured subject string.
        X500Principal requesterIssuer = new X500Principal(subject);

        // The serial is fixed at 1.
        final BigInteger serial = BigInteger.ONE;
        final Calendar calendar = Calendar.getInstance();
        // Validity starts one day before now, and adding 364 days to that start gives an end 363
        // days after now; for a call on day 10, the window runs from day 9 to day 373.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final Date notBefore = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 364);
        final Date notAfter = calendar.getTime();

        X500Principal requesterSubject = new X500Principal(subject);
        PublicKey requesterPubKey = requesterKeyPair.getPublic();
        JcaX509v3CertificateBuilder certBuilder = new JcaX509v3CertificateBuilder(
                requesterIssuer, serial, notBefore, notAfter,
                requesterSubject, requesterPubKey);
        // SHA1withRSA matches the RSA key pair; signer, build or conversion failures are logged
        // and rethrown, so getSCEPCertificate returns false.
        JcaContentSignerBuilder certSignerBuilder = new JcaContentSignerBuilder(
                "SHA1withRSA");
        ContentSigner certSigner;
        try {
            certSigner = certSignerBuilder.build(requesterKeyPair
                    .getPrivate());
        } catch (OperatorCreationException e) {
            ZENLogger.debug(TAG,"Identity signing failed", e);
            throw e;
        }
        X509CertificateHolder certHolder = certBuilder.build(certSigner);
        JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
        try {
            return converter.getCertificate(certHolder);
        } catch (CertificateException e) {
            ZENLogger.debug(TAG,"Identity certification creation failed", e);
            throw e;
        }
    }

    /**
     * Requires getIdentity to have run, since the subject comes from the identity certificate and
     * the key from requesterKeyPair.
     */
    private PKCS10CertificationRequest getCsr() throws Exception {

        X500Principal entitySubject = identity.getSubjectX500Principal();
        PublicKey entityPubKey = requesterKeyPair.getPublic();
        PKCS10CertificationRequestBuilder csrBuilder = new JcaPKCS10CertificationRequestBuilder(
                entitySubject, entityPubKey);
        DERPrintableString password = new DERPrintableString(
                scepConfig.getChallengePassword());
        // The challenge password from the configuration is sent as a PKCS#9 attribute for the SCEP
        // server to check.
        csrBuilder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_challengePassword, password);
        ExtensionsGenerator exg = new ExtensionsGenerator();
        // Key usage is marked critical and allows digital signature and key encipherment; the
        // non-critical extended key usage asks for both client and server authentication.
        exg.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        exg.addExtension(Extension.extendedKeyUsage, false,
                new ExtendedKeyUsage(new KeyPurposeId[] {
                        KeyPurposeId.id_kp_clientAuth,
                        KeyPurposeId.id_kp_serverAuth }));
        // The extensions travel inside a PKCS#9 extension request attribute, and the CSR is signed
        // with the same private key whose public key it carries.
        csrBuilder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, exg.generate());
        PrivateKey entityPrivateKey = requesterKeyPair.getPrivate();
        JcaContentSignerBuilder csrSignerBuilder = new JcaContentSignerBuilder(
                "SHA1withRSA");
        ContentSigner csrSigner = csrSignerBuilder.build(entityPrivateKey);
        PKCS10CertificationRequest csr = csrBuilder.build(csrSigner);
        return csr;
    }

    private String getRequesterSubject() {
        return scepConfig.getSubject();
    }

    /**
     * Exchanges an app signature for new tokens. On HTTP 200 the body is parsed as a ZENToken, and
     * the auth token, session token and certTokenMode flag are saved. On 480 with detail error
     * code 918, the invalid signature is only logged. Any other status, a null signature or an
     * exception returns false.
     */
    private boolean getNewTokensBySCEPIdentity() {
        boolean result = false;
        // The shared mapper is set to ignore unknown JSON fields before it serializes the
        // signature and parses token or error bodies.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            final String signature = SignatureGenerator.generateSignature();

            if (signature != null) {
                ZENworksSignature zeNworksSignature = new ZENworksSignature();
                zeNworksSignature.setSignature(signature);
                zeNworksSignature.setMobileUID(ConfigManager.getInstance().retrieveString("androidId", null));

                String zeNworksSignatureJSON = mapper.writeValueAsString(zeNworksSignature);

                RestResponseHolder responseHolder = restInvoker.invoke(ZENworksApp.getInstance().getNewTokensBySCEPURI(), "POST", null, zeNworksSignatureJSON);

                String responceBody = responseHolder.getResponseBody();

                if (responseHolder.getHttpStatusCode() == 200) {
                    ZENToken zenToken = mapper.readValue(responceBody, ZENToken.class);
                    ZENLogger.debug(TAG, "Got the new tokens by passing the scep identity certifiacte. updating the authtoken and sessionToken in preferences. ");
                    result = true;
                    ConfigManager configManager = ConfigManager.getInstance();
                    configManager.setString("authToken", zenToken.getAuthToken());
                    configManager.setString("sessionToken", zenToken.getSessionToken());
                    configManager.setBoolean("certTokenMode", true);
                }
                else if(responseHolder.getHttpStatusCode() == 480) {
                    ErrorJSONResponse invalidAppSignaureResponce = mapper.readValue(responceBody, ErrorJSONResponse.class);

                    // The error code arrives as a string and is parsed here; a non-numeric code
                    // throws, is caught below and leaves the result false.
                    if(Integer.parseInt(invalidAppSignaureResponce.getDetail().getErrorCode()) == 918){
                        ZENLogger.debug(TAG,"Invalid App Signature.");
                    }
                }
            }
        }
        catch (Exception e){
            ZENLogger.debug(TAG,
                    "Retrieval of new tokens based on SCEP identity has failed: ",
                    e);
        }

        return result;
    }

}

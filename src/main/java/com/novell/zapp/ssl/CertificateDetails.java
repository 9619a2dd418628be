/*
 * Builds a ZENCertificateParameters summary of one X509 certificate: its validity dates, issuer
 * and subject names, and a fingerprint. The fingerprint is made by hashing the certificate's
 * encoded bytes with the digest named by the first part of its signature algorithm name. The
 * certificate is fixed at construction, and getDetails reads it again on each call.
 */
package com.novell.zapp.ssl;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.framework.utility.ZENCertificateParameters;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class CertificateDetails
{
    private static final String     LOGGER_MODULE = CertificateDetails.class.getSimpleName();

    private X509Certificate         certificate;

    public CertificateDetails(X509Certificate certificate)
    {
        this.certificate = certificate;

    }

    /**
     * Below method returns ZENCertificateParameters using
     * certificate.getNotAfter getNotBefore getIssuerDN and getSubjectDN()
     * 
     * @return ZENCertificateParameters
     */
    public ZENCertificateParameters getDetails()
    {
        ZENCertificateParameters params = new ZENCertificateParameters();

        params.setValidUntilValue(this.certificate.getNotAfter().toString());
        params.setValidFromValue(this.certificate.getNotBefore().toString());

        String issuedBy = this.certificate.getIssuerDN().getName();
        params.setIssuedByValue(issuedBy);

        String issuedTo = this.certificate.getSubjectDN().getName();
        params.setIssuedToValue(issuedTo);

        // Upper-casing lets the split on WITH work for any casing. For example, sha256WithRSA
        // becomes SHA256WITHRSA and splits into SHA256 and RSA, so SHA256 names the digest. A name
        // without WITH is used whole.
        String signatureAlgoritham = this.certificate.getSigAlgName().toUpperCase(Locale.US);
        String signAlgo = null;

        if (null != signatureAlgoritham) {
            String[] algoNmaeTokens = signatureAlgoritham.split("WITH");
            if (algoNmaeTokens.length > 0) {
                signAlgo = algoNmaeTokens[0];
            }
        }

        // If the digest name is unknown or the certificate cannot be encoded, the exception is
        // only logged. The params are still returned with their dates and names set but no
        // fingerprint name or value.
        try {

            MessageDigest md = MessageDigest.getInstance(signAlgo);

            byte[] der = this.certificate.getEncoded();
            md.update(der);

            byte[] digest = md.digest();
            String fingerPrintValue = Util.hexify(digest);
            params.setFingerPrintName(signAlgo);
            params.setFingerPrintValue(fingerPrintValue);

        }
        catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            ZENLogger.debug(LOGGER_MODULE, "Exception while fetching certifiacte data : ", e);
        }

        return params;

    }
}

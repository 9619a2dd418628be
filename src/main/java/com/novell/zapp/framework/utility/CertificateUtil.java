package com.novell.zapp.framework.utility;

import android.util.Base64;

import com.novell.zapp.framework.logging.ZENLogger;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads certificates as the server sends them, and names them in the app's trust store.
 */
public class CertificateUtil {

    private static final String TAG = "CertificateUtil";

    /**
     * @param base64Certificate the DER certificate in base64
     */
    public static X509Certificate getCertificateFromBase64String(String base64Certificate) throws CertificateException {
        // DEFAULT accepts line breaks. Bad base64 throws IllegalArgumentException, not
        // CertificateException.
        byte[] der = Base64.decode(base64Certificate, Base64.DEFAULT);
        // Only the first certificate in the data is read.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * @return "zen__" followed by the certificate's SHA-1 fingerprint, so the same certificate
     * always gets the same alias; null when the certificate cannot be encoded
     */
    public static String getCertAliasFromX509Certificate(X509Certificate certificate) {
        try {
            // Hashed from the DER bytes, so the same certificate gives the same alias on every
            // device and run.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
            return Constants.CERT_ALIAS_PREFIX + Util.hexify(digest);
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Cannot make an alias for the certificate", e);
            return null;
        }
    }
}

/*
 * Acts as the jscep certificate verifier that decides whether the SCEP server's certificate is
 * accepted. It rejects a certificate outside its validity window, and otherwise accepts only one
 * whose serial number equals the serial number held in the SCEP configuration given to the
 * constructor.
 */
package com.novell.zapp.scep;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.scep.objects.SCEPConfigBean;

import java.math.BigInteger;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.jscep.client.verification.CertificateVerifier;

public class SCEPCertVerifier implements CertificateVerifier {
    private static final String TAG = "SCEPCertVerifier";
    private SCEPConfigBean scepConfig;

    public SCEPCertVerifier(SCEPConfigBean scepConfig) {
        super();
        this.scepConfig = scepConfig;
    }

    @Override
    public boolean verify(X509Certificate cert) {
        boolean valid = false;
        try {
            try {
                // The check is made against the current time, so an expired or not-yet-valid
                // certificate returns false before any serial is compared.
                cert.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                ZENLogger.debug(TAG,"Certificate  not valid. Exception is : " , e);
                return valid;
            }

            final BigInteger serialNumberFromCert = cert.getSerialNumber();
            final BigInteger serialNumberFromConfig = scepConfig.getSerialNumber();
            ZENLogger.debug(TAG,"Verifying serial numbers, Serial Number in server cert {0} and in scep config {1}", serialNumberFromCert.toString(), serialNumberFromConfig.toString());
            // BigInteger equality compares numeric values; any exception here, such as a null
            // serial in the configuration, is caught below and leaves the result false.
            valid = serialNumberFromCert.equals(serialNumberFromConfig);

        } catch ( Exception e) {
            ZENLogger.debug(TAG,"Certificate verification failed. " , e);
        }
        return valid;
    }
}

/*
 * Checks the server name against the peer's leaf certificate through one shared instance, and
 * saves the outcome in ConfigManager under hostNameMatchesKey. A saved true result skips the
 * validator, but only when the host equals the host part of the configured server address. On a
 * mismatch, the certificate details go out through ReversePlugin and the calling thread waits on
 * the shared threadWaitNotify. After that wait, the host is saved as matched and the connection is
 * accepted, so verify returns true whenever it returns.
 */
package com.novell.zapp.ssl;

import android.net.Uri;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.ThreadWaitNotify;
import com.novell.zapp.framework.utility.ZENCertificateParameters;
import com.novell.zapp.plugins.ReversePlugin;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class ZAPPHostNameVerifier implements HostnameVerifier
{
    private static ZAPPHostNameVerifier instance         = new ZAPPHostNameVerifier();

    /**
     * Public so that other code can release the thread held in promptHostNameMismatchToUser; the
     * same object serves every verify call.
     */
    public static ThreadWaitNotify      threadWaitNotify = new ThreadWaitNotify();

    private static final String         LOGGER_MODULE    = ZAPPHostNameVerifier.class.getSimpleName();

    /**
     * Taken once, when the single instance is built during class initialization.
     */
    private ConfigManager               configManager    = ConfigManager.getInstance();

    public static ZAPPHostNameVerifier getInstance()
    {
        return instance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        // Null when the session has no verified peer certificates or the first one is not an
        // X509Certificate.
        X509Certificate x509Certificate = getX509CertificateFromSSLSession(session);
        boolean verified = verifyHostname(hostname, x509Certificate);
        if (!verified) {
            promptHostNameMismatchToUser(x509Certificate);
            // Saving true after the prompt lets later checks for the configured server skip the
            // validator.
            saveHostNameMatchedInSystemConfiguration(true);
            verified = true;
        }
        return verified;
    }

    /**
     * Below method returns X509 certificate using the SSL Session
     * 
     * @param session
     * @return X509 Certificate
     */
    private X509Certificate getX509CertificateFromSSLSession(SSLSession session)
    {
        X509Certificate x509Certificate = null;
        try {
            // Throws when the peer was not verified; this method then returns null.
            Certificate[] certs = session.getPeerCertificates();

            x509Certificate = getX509Certificate(certs);

        }
        catch (SSLPeerUnverifiedException e) {
            ZENLogger.debug(LOGGER_MODULE, "Exception obtaining peer certificate", e);
        }
        return x509Certificate;
    }

    /**
     * Below method converts the certificate in to X509 certificate
     * 
     * @param certs
     * @return X509 Certificate
     */
    private X509Certificate getX509Certificate(Certificate[] certs)
    {
        X509Certificate x509certificate = null;
        if (certs != null && certs.length > 0) {
            // The peer's own certificate comes first in the chain returned by getPeerCertificates.
            Certificate subjectCert = certs[0];
            if (subjectCert instanceof X509Certificate) {
                x509certificate = (X509Certificate) subjectCert;
            }
        }
        return x509certificate;
    }

    /**
     * Below method validates the hostname with server certificate
     * 
     * @param enteredIPOrHostName
     * @param x509Certificate
     * @return boolean
     */
    private boolean verifyHostname(String enteredIPOrHostName, X509Certificate x509Certificate)
    {
        boolean verified = false;
        // A match or an accepted mismatch is remembered only for the server that the user entered.
        String serverHost = Uri.parse(configManager.retrieveString(Constants.SERVERIP, "")).getHost();
        // The saved flag is reused only when the entered name equals the configured server's host,
        // compared ignoring case. For example, with a stored host srv, entering SRV skips
        // validation, while any other name is validated again.
        if (configManager.retrieveBoolean("hostNameMatchesKey", false) && enteredIPOrHostName.equalsIgnoreCase(serverHost)) {
            verified = true;
        }
        else {
            HostNameValidator hostNameValidator = new HostNameValidator();
            verified = hostNameValidator.matches(enteredIPOrHostName, x509Certificate);
            // Overwrites the saved flag with this result, so a failed match clears an earlier
            // accepted mismatch until verify saves true again.
            saveHostNameMatchedInSystemConfiguration(verified);
            ZENLogger.debug(LOGGER_MODULE, String.format("HostName validator returned %s", verified));
        }
        return verified;
    }

    /**
     * Below method displays certificate details screen to user
     * 
     * @param x509Certificate
     */
    private void promptHostNameMismatchToUser(X509Certificate x509Certificate)
    {
        CertificateDetails certificateDetails = new CertificateDetails(x509Certificate);
        ZENCertificateParameters zenCertificateParameters = certificateDetails.getDetails();
        // Marks the parameters as a hostname mismatch before they are handed to ReversePlugin.
        zenCertificateParameters.setHostnameMismatch("hostnameMismatchMessage");
        ReversePlugin.sendHostNameMismatchResult(zenCertificateParameters);
        // The connection thread stays here until threadWaitNotify releases it.
        threadWaitNotify.doWait();
        ZENLogger.debug(LOGGER_MODULE, "User has accepted the hostname mismatch in certificate");

    }

    /**
     * Below method saves the hostNameMatchesKey value in system configuration
     * 
     * @param value
     */
    private void saveHostNameMatchedInSystemConfiguration(boolean value)
    {
        configManager.setBoolean("hostNameMatchesKey", value);
    }

}

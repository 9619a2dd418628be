package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.CertificateUtil;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.systemupdate.objects.SystemUpdateStatusBean;

import java.security.cert.X509Certificate;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Used to handle the discovery of the removal Configuration
 *
 */
public class RemoveTrustProfileCommandHandler implements IDMCommandHandler {
    /**
     * Log lines from this handler carry the RemintCommandHandler class name as their tag, not this
     * class's.
     */
    private final static String TAG = RemintCommandHandler.class.getName();
    RestInvoker restInvoker = null;
    /**
     * Whether the last doGet removed the old CA certificate; each command gets a new handler, so
     * doPost reads it here.
     */
    private static boolean oldCACertRemoved = false;

    /**
     * Constructor
     */
    public RemoveTrustProfileCommandHandler() {
        restInvoker = new RestInvoker();
    }

    /**
     * Gets the old CA certificate from the server and removes it from the trust store
     *
     * @param serverUri
     * @return returns the Status
     */
    @Override
    public StatusCode doGet(String serverUri) {
        // Stays null if the request throws before a response arrives, so callers must handle a
        // null status as well as a failure code.
        StatusCode status = null;
        oldCACertRemoved = false;

        try {
            // Getting old CA certificate from server.
            String fullServerUri = Util.constructFullServerUri(serverUri);
            ZENLogger.debug(TAG, "Full Server URI:{0}", fullServerUri);
            // No body is sent with the GET; the response body is expected to hold the certificate
            // as a Base64 string.
            RestResponseHolder response = restInvoker.invoke(fullServerUri, "GET", null);
            status = response.getStatusCode();
            ZENLogger.debug(TAG, String.format("Response code for getting Old CA cert from server,  %s", status));

            // The trust store is only touched on SUCCESS; any other status is returned unchanged
            // and nothing is removed.
            if(status == StatusCode.SUCCESS) {
                String base64CertString = response.getResponseBody();
                X509Certificate cert = CertificateUtil.getCertificateFromBase64String(base64CertString);
                oldCACertRemoved = deleteParticularCert(cert);
                ZENLogger.debug(TAG, "Succesfully deleted the Old CA certificate");
            }
        } catch (Exception e) {
            // Parse and delete failures are logged here and reported as a null status, so SUCCESS
            // is never returned when the certificate was not deleted.
            ZENLogger.debug(TAG, "", e);
            status = null;
        }
        return status;
    }


    /*
     * Deletes an old certificate from certificate store
     *
     * @param certificate to be deleted
     *
     * @return True once the delete has been requested
     */
    private boolean deleteParticularCert(X509Certificate cert) {
        // Always returns true once the delete has been requested; whether the alias was actually
        // present is not checked.
        boolean ret = false;
        //Getting CA certificate.
        String certAlias = CertificateUtil.getCertAliasFromX509Certificate(cert);
        ZenTrustStore zenTrustStore = ZenTrustStore.getInstance();

        zenTrustStore.deleteParticularCert(certAlias);
        ret = true;
        return ret;
    }

    /*
    * Used to handle the posting of Status to the Server
    * */



    @Override
    public StatusCode doPost(String serverUri) {
        StatusCode status = null;
        try {
            String fullServerUri = Util.constructFullServerUri(serverUri);
            ZENLogger.debug(TAG, "Full Server URI:{0}", fullServerUri);

            //Status Has to be send as True to confirm that the old CA certificate is successfully removed form the Device
            SystemUpdateStatusBean statusBean = new SystemUpdateStatusBean();
            statusBean.setStatus(oldCACertRemoved);

            // The bean is serialized to JSON with Jackson and sent as the POST body with no extra
            // headers.
            RestResponseHolder response = restInvoker.invoke(fullServerUri, "POST", null, new ObjectMapper().writeValueAsString(statusBean));
            status = response.getStatusCode();
            ZENLogger.debug(TAG, String.format("Response code for posting SU status from server,  %s", status));
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while posting SU Status", e);
        }
        return status;
    }

    /**
     * Method to handle Command Execution.
     *
     * @param pushNotificationForDM
     */

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad pushNotificationForDM) {
        // Push notifications are not handled by this command; callers receive null.
        return null;
    }

}

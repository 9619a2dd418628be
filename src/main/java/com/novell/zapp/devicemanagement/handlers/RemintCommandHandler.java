/*
 * Runs a two-step certificate exchange with the server. doGet downloads a Base64 CA certificate,
 * adds it to ZenTrustStore, and stores whether that worked under KEY_CERT_ADD_STATUS in
 * ConfigManager. doPost reads that flag, sends it as a JSON SystemUpdateStatusBean, and then
 * deletes it. The stored flag is the only link between the calls, so doPost reports false when no
 * doGet ran first or the flag was already removed.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.ConfigManager;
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
 * Handler class for handling Remint related command
 */
public class RemintCommandHandler implements IDMCommandHandler {

    private static final String TAG = RemintCommandHandler.class.getName();
    private static final String KEY_CERT_ADD_STATUS = "KEY_CERT_ADD_STATUS";
    /**
     * Only ever set to true within an instance, so the flag doGet writes reflects whether any add
     * by this instance has succeeded so far.
     */
    private boolean successfullyAddedCertToTrustStore =false;
    RestInvoker restInvoker = null;

    public RemintCommandHandler() {
        restInvoker = new RestInvoker();
    }

    @Override
    public StatusCode doGet(String serverUri) {

        // Stays null if an exception occurs before a response arrives, so the caller can receive
        // null instead of a status code.
        StatusCode statusCode = null;
        try {
            String fullServerUri = Util.constructFullServerUri(serverUri);
            ZENLogger.debug(TAG, "Full Server URI:{0}", fullServerUri);
            RestResponseHolder rrh = restInvoker.invoke(fullServerUri, "GET", null);
            statusCode = rrh.getStatusCode();
            ZENLogger.debug(TAG, String.format("Response code for getting CA cert from server,  %s", statusCode));
            // Only a SUCCESS response is parsed; any other status is returned, and the flag
            // written in finally keeps this instance's current value.
            if (statusCode == StatusCode.SUCCESS) {
                String base64CertString = rrh.getResponseBody();
                X509Certificate cert = CertificateUtil.getCertificateFromBase64String(base64CertString);
                if(addCertToTrustStore(cert)) {
                    successfullyAddedCertToTrustStore = true;
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        } finally {
            // Written in finally so the outcome, including false after a download or parse error,
            // is always stored for doPost.
            ConfigManager.getInstance().setBoolean(KEY_CERT_ADD_STATUS, successfullyAddedCertToTrustStore);
        }

        return statusCode;
    }

    private boolean addCertToTrustStore(X509Certificate cert){
        // Returns false only when ZenTrustStore throws; the exception is logged rather than
        // propagated so doGet can still record the flag.
        boolean status = true;
        try {
            ZenTrustStore zenTrustStore = ZenTrustStore.getInstance();
            zenTrustStore.addCertToTrustStore(cert);
        } catch (Exception e){
            status = false;
            ZENLogger.debug(TAG,"Exception while adding ca cert to truststore:", e);
        }
        return status;
    }


    @Override
    public StatusCode doPost(String serverUri) {
    	 StatusCode statusCode = null;
         try {
             String fullServerUri = Util.constructFullServerUri(serverUri);
             ZENLogger.debug(TAG, "Full Server URI:{0}", fullServerUri);

             SystemUpdateStatusBean systemUpdateStatusBean = new SystemUpdateStatusBean();
             // A missing flag reads as false, so the server is told the certificate was not added.
             systemUpdateStatusBean.setStatus(ConfigManager.getInstance().retrieveBoolean(KEY_CERT_ADD_STATUS, false));

             ObjectMapper objectMapper = new ObjectMapper();
             String systemUpdateStatus  = objectMapper.writeValueAsString(systemUpdateStatusBean);
             RestResponseHolder rrh = restInvoker.invoke(fullServerUri, "POST", null, systemUpdateStatus);
             statusCode = rrh.getStatusCode();
             ZENLogger.debug(TAG, String.format("Response code for posting SU status from server,  %s", statusCode));
         } catch (Exception e) {
             // On failure the error is logged and statusCode stays null; the flag is still deleted
             // in finally, so a repeated doPost would then report false.
             ZENLogger.debug(TAG, "Exception while posting SU Status", e);
         } finally {
             //Clear the local cache once after sending status to server
             ConfigManager.getInstance().delete(KEY_CERT_ADD_STATUS);
         }
        return statusCode;
    }

	@Override
	public StatusCode performAction(String command, PushNotificationPayLoad deviceActionBean) {
		return null;
	}


    public RestInvoker getRestInvoker() {
        return restInvoker;
    }


}

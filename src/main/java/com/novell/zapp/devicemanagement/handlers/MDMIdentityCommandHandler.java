/*
 * Handles a server GET command by requesting a SCEP certificate from the full server URI built
 * from uri. When the request returns false, the failure is reported through ReversePlugin. doPost
 * and performAction return null.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.interfaces.IDMCommandHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.plugins.ReversePlugin;
import com.novell.zapp.scep.ZenSCEPclient;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public class MDMIdentityCommandHandler implements IDMCommandHandler {

    private static final String TAG = "SCEPcommandHandler";

    @Override
    public StatusCode doGet(String uri) {
        StatusCode code = StatusCode.SUCCESS;

        try {
            String fullUri = Util.constructFullServerUri(uri);
            ZenSCEPclient client = new ZenSCEPclient(fullUri);

            boolean status = client.getSCEPCertificate();
            if(!status){
                // Only a false result is reported here; a successful request sends no status.
                ReversePlugin.sendScepCertStatus(false);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
            // An exception from building the URI or requesting the certificate gives
            // GENERIC_FAILURE and skips the ReversePlugin report.
            code = StatusCode.GENERIC_FAILURE;
        }
        return code;
    }

    @Override
    public StatusCode doPost(String uri) {

        return null;
    }

    @Override
    public StatusCode performAction(String action, PushNotificationPayLoad payLoad) {

        return null;
    }


}

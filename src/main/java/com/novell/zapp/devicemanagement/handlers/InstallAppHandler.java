/*
 * Handles a server GET command by calling the given uri through the inherited invokeRestCall and
 * returning the status from the response. doPost and performAction return null.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public class InstallAppHandler extends BaseDMCommandHandler{
    /**
     * initializes helper and RestInvoker
     */
    public InstallAppHandler() {
        // Sets the inherited helper and REST invoker fields.
        helperInstance = Helper.getInstance();
        restInvoker = new RestInvoker();
    }

    @Override
    public StatusCode doGet(String uri) {
        RestResponseHolder responsePayload = null;
        try{
            responsePayload = invokeRestCall(uri, "GET", "", true);
        }
        catch (Exception e){
            ZENLogger.debug(TAG, "failed to invoke {0}", e,uri);
        }
        // A thrown exception or a null response both give ZENEXCEPTION; otherwise the response's
        // own status is passed through.
        StatusCode code =  responsePayload != null ? responsePayload.getStatusCode() : StatusCode.ZENEXCEPTION;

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

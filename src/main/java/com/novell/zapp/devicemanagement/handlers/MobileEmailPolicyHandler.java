/*
 * Handles the mobile email policy by making the GET request to the server and logging the
 * response, without storing or applying anything from it, while the POST and action entry points
 * do no work.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public class MobileEmailPolicyHandler extends BasePolicyDMCommandHandler {

    /**
     * The inherited fields are assigned here, so each instance gets its own RestInvoker plus
     * whatever Helper.getInstance() and PolicyDataStorer.getInstance() return.
     */
    public MobileEmailPolicyHandler() {
        TAG = "MobileEmailPolicyHandler";
        restInvoker = new RestInvoker();
        helperInstance = Helper.getInstance();
        policyDataStorerInstance = PolicyDataStorer.getInstance();
    }

    @Override
    public StatusCode doGet(String serverUri) {
        ZENLogger.debug(TAG, "doGet called");
        RestResponseHolder rrh = null;
        try {
            ZENLogger.debug(TAG, "Invoke GET REST call for URI: {0}", serverUri);
            // The response is only logged and any exception is logged and dropped, so SUCCESS is
            // returned whether or not the call worked.
            rrh = invokeRestCall(serverUri, "GET", "", true);
            ZENLogger.debug(TAG, "Invoke GET REST call for URI: {0}", rrh);

        } catch (Exception ex) {
            ZENLogger.debug(TAG, "", ex);

        }
        return StatusCode.SUCCESS;
    }

    @Override
    public StatusCode doPost(String serverUri) {
        return StatusCode.SUCCESS;
    }

    @Override
    public StatusCode performAction(String command, PushNotificationPayLoad deviceActionBean) {
        return null;
    }

}

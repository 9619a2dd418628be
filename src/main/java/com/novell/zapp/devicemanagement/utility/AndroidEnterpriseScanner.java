package com.novell.zapp.devicemanagement.utility;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.EnterpriseConstants;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;

import org.json.JSONObject;

/**
 * Asks the server whether the user has an Android Enterprise policy. The reply names the outcome,
 * {"status":"ANDROID_ENTERPRISE_ASSIGNED"}, or one of ANDROID_ENTERPRISE_POLICY_NOT_ASSIGNED,
 * ANDROID_ENTERPRISE_USER_CREATION_FAILED and APP_CANNOT_BE_MANAGED; a failed call gives its own
 * status.
 */
public class AndroidEnterpriseScanner {

    private static final String TAG = AndroidEnterpriseScanner.class.getSimpleName();

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final AndroidEnterpriseScanner instance = new AndroidEnterpriseScanner();

    private AndroidEnterpriseScanner() {
    }

    public static AndroidEnterpriseScanner getInstance() {
        return instance;
    }

    public StatusCode scanAE(String scanServerUri) {
        return readStatus(new RestInvoker().invoke(scanServerUri, "GET", null));
    }

    /**
     * @return the StatusCode the reply names, the call's status when it failed
     */
    public static StatusCode readStatus(RestResponseHolder response) {
        // The body of a failed call is not read; the call's own status is returned.
        if (response.getStatusCode() != StatusCode.SUCCESS) {
            return response.getStatusCode();
        }
        try {
            // A reply that is not JSON, has no status field, or names no StatusCode constant
            // exactly, throws. All three cases give GENERIC_FAILURE.
            return StatusCode.valueOf(new JSONObject(response.getResponseBody()).getString(EnterpriseConstants.SCAN_STATUS));
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Unreadable scan reply: {0}", response.getResponseBody());
            return StatusCode.GENERIC_FAILURE;
        }
    }
}

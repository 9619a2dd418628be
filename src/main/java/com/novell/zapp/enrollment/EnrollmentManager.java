/*
 * EnrollDevice serializes the collected device info with Jackson and POSTs it to the base server
 * URI joined with the enrollment endpoint. A SUCCESS reply whose body, trimmed, is not empty is
 * taken as the device GUID and stored with the enrollment time in ConfigManager. Every path,
 * including exceptions, ends in exactly one updateStatus call on the callback.
 */
package com.novell.zapp.enrollment;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.callback.handlers.CallBackHandler;
import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Enrolls the device: posts its identity (MobileDeviceBean) to the server's devices, and keeps the
 * device GUID that the server answers with. The server refuses with 480 and 1009 (no enrollment
 * policy) or 1010 (enrollment through the app not allowed).
 */
public class EnrollmentManager {

    private static final String TAG = "EnrollmentManager";

    private static final EnrollmentManager instance = new EnrollmentManager();

    private EnrollmentManager() {
    }

    public static EnrollmentManager getInstance() {
        return instance;
    }

    public void EnrollDevice(CallBackHandler callBackHandler) {
        StatusCode statusCode;
        try {
            String device = new ObjectMapper().writeValueAsString(new DeviceInfoCollector().getDeviceInfo());
            RestResponseHolder response = new RestInvoker().invoke(ZENworksApp.getInstance().getBaseServerUri()
                    + Constants.URL_SEPARATOR + Constants.ENROLLMENT_ENDPOINT, Constants.REQUESTTYPE_POST, null, device);
            // Any status other than SUCCESS, such as the server's refusals, reaches the callback
            // unchanged.
            statusCode = response.getStatusCode();
            if (statusCode == StatusCode.SUCCESS) {
                // A null or blank body on SUCCESS is downgraded to ENROLLMENT_FAILED, and nothing
                // is stored.
                String deviceGuid = response.getResponseBody() == null ? "" : response.getResponseBody().trim();
                if (deviceGuid.isEmpty()) {
                    statusCode = StatusCode.ENROLLMENT_FAILED;
                } else {
                    ConfigManager.getInstance().setString(Constants.ENROLLDEVICEGUID, deviceGuid);
                    // Milliseconds since the epoch, stored only together with a GUID.
                    ConfigManager.getInstance().setString(Constants.DEVICE_ENROLLEMNT_TIME, String.valueOf(System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Enrollment failed", e);
            // A failure in serialization, in the request or in storage is reported as
            // ENROLLMENT_FAILED.
            statusCode = StatusCode.ENROLLMENT_FAILED;
        }
        ZENLogger.debug(TAG, "Enrollment: {0}", statusCode);
        // Outside the try, so the callback is reached on success and on failure alike.
        callBackHandler.updateStatus(statusCode);
    }
}

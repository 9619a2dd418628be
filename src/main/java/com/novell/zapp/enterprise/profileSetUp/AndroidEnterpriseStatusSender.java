/*
 * Sends one set-up status synchronously to the stored status address;
 * ProfileCreationStatusAsyncSender calls it from a background thread. Every problem is returned as
 * GENERIC_FAILURE rather than thrown.
 */
package com.novell.zapp.enterprise.profileSetUp;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.android.AndroidDeviceConstants;
import com.novell.zenworks.android.enterprise.constants.AndroidEnterpriseConstants;

import org.json.JSONObject;

/**
 * Posts the Android Enterprise set-up's status, {"afw_status":n,"failureReason":...}, to the
 * address the work environment command gave.
 */
public class AndroidEnterpriseStatusSender {

	private static final String TAG = AndroidEnterpriseStatusSender.class.getSimpleName();

	/**
	 * Created eagerly with the class. An instance has no fields, so one instance serves every
	 * call.
	 */
	private static final AndroidEnterpriseStatusSender instance = new AndroidEnterpriseStatusSender();

	private AndroidEnterpriseStatusSender() {
	}

	public static AndroidEnterpriseStatusSender getInstance() {
		return instance;
	}

	public StatusCode postProfileCreationProgressToServer(AndroidDeviceConstants.AndroidStatus androidStatus) {
		String statusUri = AndroidEnterpriseStatusEndpointsStorer.getAFWStatusEndpointURI();
		// With no address stored, the status is dropped without any network call.
		if (statusUri == null) {
			ZENLogger.debug(TAG, "No status address; {0} not sent", androidStatus);
			return StatusCode.GENERIC_FAILURE;
		}
		try {
			JSONObject body = new JSONObject();
			body.put(AndroidDeviceConstants.AE_STATUS, androidStatus.getStatus());
			// A null failure reason removes the key from the JSON object, so a status without a
			// reason is sent without that key.
			body.put(AndroidEnterpriseConstants.POLICY_FAILURE_REASON_KEY, androidStatus.getPolicyStatusFailureReason());
			RestResponseHolder response = new RestInvoker().invoke(Helper.getInstance().constructFullServerUri(statusUri, true),
					"POST", null, body.toString());
			ZENLogger.debug(TAG, "Sent {0}: {1}", androidStatus, response.getStatusCode());
			return response.getStatusCode();
		} catch (Exception e) {
			// JSON errors, request failures and a null response all end here.
			ZENLogger.debug(TAG, "Could not send the status", e);
			return StatusCode.GENERIC_FAILURE;
		}
	}
}

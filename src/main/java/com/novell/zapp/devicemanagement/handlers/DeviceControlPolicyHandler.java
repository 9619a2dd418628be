/*
 * Fetches the device control policy, stores it under the key "DeviceControlPolicy", and applies
 * its settings through the shared PolicySettingsManager. Settings are applied only while the app
 * is still an active device admin. doPost later reads the stored policy, asks the same manager for
 * the status of the applied settings, and posts that report. doGet must therefore come first, and
 * state passes between the two calls only through the PolicyDataStorer and PolicySettingsManager
 * singletons.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicySettingsManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;
import com.novell.zenworks.mobile.policies.MobilePolicyStatusBean;

/**
 * This Handler class gets invoked for DeviceControlPolicy
 */
public class DeviceControlPolicyHandler extends BasePolicyDMCommandHandler {
    
    /**
     * Both values come from ZENworksApp and serve only the device-admin check before settings are
     * applied.
     */
    protected DevicePolicyManager mDPM = null;
    protected ComponentName componentName = null;
    
    PolicySettingsManager policySettingsManager = null;

    /**
     * Assigns the collaborators the base classes leave null; invokeRestCall and
     * getAndStoreMobilePolicyBean rely on them being set.
     */
    public DeviceControlPolicyHandler() {

        // Overwrites the base class's protected TAG, so the base methods log under this handler's
        // name.
        TAG = "DeviceControlPolicyHandler";
        restInvoker = new RestInvoker();
        helperInstance = Helper.getInstance();
        policyDataStorerInstance = PolicyDataStorer.getInstance();

        mDPM = ZENworksApp.getInstance().getDevicePM();
        componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
        policySettingsManager = PolicySettingsManager.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StatusCode doGet(final String uri) {

        ZENLogger.debug(TAG, "doGet called");

        RestResponseHolder responseHolder = null;

        try {
            ZENLogger.debug(TAG, "Invoke GET REST call for URI: {0}", uri);

            // Default parameters are added to the GET URI, while the POST below passes false. The
            // empty post data is not used for a GET.
            responseHolder = invokeRestCall(uri, "GET", "", true);

            // A non-success response or an empty body removes any stored policy and yields null
            // here.
            MobilePolicyBean mobilePolicyBean = getAndStoreMobilePolicyBean(responseHolder,
                                                                            "DeviceControlPolicy");

            if (mobilePolicyBean != null) {

                ZENLogger.debug(TAG, "Obtained MobilePolicyBean");

                // Check if App is still DeviceAdmin
                if (mDPM.isAdminActive(componentName)) {
                    // When the app is not admin, the fetched policy is still stored, so doPost can
                    // still report its status.
                    applyPolicySettings(mobilePolicyBean);
                } else {
                    ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence not applying "
                          + "device control policy settings");
                }
            } else {
                ZENLogger.debug(TAG, "MobilePolicyBean is NULL.Do Nothing");
            }
        } catch (Exception e) {
            // If parsing or applying throws after the call returned, the response's own status is
            // still returned below.
            ZENLogger.debug(TAG, "", e, new Object[0]);
            e.printStackTrace();
        }

        // no response when the REST call itself failed
        return responseHolder != null ? responseHolder.getStatusCode() : StatusCode.GENERIC_FAILURE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StatusCode doPost(final String uri) {

        StatusCode statusCode = StatusCode.SUCCESS;

        ZENLogger.debug(TAG, "doPost called");

        try {
            MobilePolicyBean policyData = policyDataStorerInstance.getPolicyData(
                                                "DeviceControlPolicy");

            // With no stored policy, no POST is sent and SUCCESS is returned.
            if (policyData != null) {

                ZENLogger.debug(TAG, "Retrieved the stored policy data ");
                MobilePolicyStatusBean settingsStatus = new MobilePolicyStatusBean();

                // update settings status
                // status is retrieved for applied settings
                settingsStatus.setSettingsStatus(policySettingsManager.getStatus(policyData));
                settingsStatus.setAdditionalData(policySettingsManager.getAdditionalData());

                ZENLogger.debug(TAG, "Settings Status are updated!!!");

                String responseString = getMobilePolicyStatus(settingsStatus, policyData);

                // invoke POST REST Call
                RestResponseHolder responseHolder = invokeRestCall(uri, "POST",
                                                            responseString, false);
                ZENLogger.debug(TAG, "Finished calling POST with data: {0}", responseString);

                // The server's status for the POST becomes the return value.
                statusCode = responseHolder.getStatusCode();
            } else {
                ZENLogger.debug(TAG, "Ignoring POST request as no policy was received to apply!!! ");
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Error occurred", e, new Object[0]);
            e.printStackTrace();
        }

        return statusCode;
    }

    /**
     * Hands the whole bean to the manager, which keeps the per-setting results that doPost later
     * reads through getStatus and getAdditionalData.
     */
    void applyPolicySettings(MobilePolicyBean mobilePolicyBean) {

        ZENLogger.debug(TAG, "processPolicySettings method called...");

        // invoke all the handlers and then used the retrieved status in POST
        policySettingsManager.invokeHandlers(mobilePolicyBean);
    }

	/**
	 * This handler acts only through doGet and doPost, and returns null for any push action.
	 */
	@Override
	public StatusCode performAction(String actionType,
			PushNotificationPayLoad payload) {

		return null;
	}
}

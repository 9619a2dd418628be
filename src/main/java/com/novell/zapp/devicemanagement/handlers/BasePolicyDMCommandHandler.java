/*
 * Fetches a policy response, turns it into a stored policy bean, and builds the JSON status report
 * that goes back to the server. A subclass calls getAndStoreMobilePolicyBean after its GET call
 * and getMobilePolicyStatus before its POST call, so the POST reports on the policy the GET
 * stored. Both steps use the shared PolicyDataStorer held in policyDataStorerInstance. A subclass
 * must assign that field before either method runs.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.objects.ZENResponseException;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;
import com.novell.zenworks.mobile.policies.MobilePolicyStatusBean;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This is abstract class used internally for sharing the common
 * functionality between different policies.
 */
public abstract class BasePolicyDMCommandHandler extends BaseDMCommandHandler {

    /**
     * Left null here, so each subclass sets it, as DeviceControlPolicyHandler does in its
     * constructor; a null value fails on the first store or delete.
     */
    protected PolicyDataStorer policyDataStorerInstance = null;

    /**
     * Returns a bean only when the status is SUCCESS and the body is non-empty, and stores it
     * under policyType. Every other path deletes the stored entry for that type and returns null.
     * Parse failures are thrown to the caller.
     */
    MobilePolicyBean getAndStoreMobilePolicyBean(RestResponseHolder response,
                                                 final String policyType) throws IOException,
            JsonParseException, JsonMappingException {

        MobilePolicyBean mpBean = null;

        ZENLogger.debug(TAG, "Response Status is {0}", response.getStatusCode());

        if (response.getStatusCode() == StatusCode.SUCCESS) {
            ZENLogger.debug(TAG, "Response Status is Success. Retrieving Policy Data!!!");
            String responseString = response.getResponseBody();
            ZENLogger.debug(TAG, "Got policy data from server : {0}", new Object[]{responseString});

            if (responseString != null && !responseString.isEmpty()) {
                ObjectMapper mapper = new
                        ObjectMapper();
                // Turned off so fields the bean does not declare are skipped instead of raising
                // JsonMappingException.
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                mpBean = mapper.readValue(responseString, MobilePolicyBean.class);

                // store the policy data to be used later.
                policyDataStorerInstance.setPolicyData(policyType, mpBean);

                ZENLogger.debug(TAG, "Received Policy Data is stored.");
            } else {
                ZENLogger.debug(TAG, "Empty or NULL policy data received. "
                        + "Delete existing stored Policy Data and Do nothing!!!");

                // Deleting here means a later status POST finds no stored policy for this type, so
                // nothing is reported for it.
                policyDataStorerInstance.deletePolicyData(policyType);
            }
        } else {
            ZENLogger.debug(TAG, "Response Status is not Success. Delete existing stored Policy Data");
            // The stored copy is dropped on any non-success status, not only on ZENEXCEPTION, so a
            // failed fetch never leaves an older policy in place.
            policyDataStorerInstance.deletePolicyData(policyType);

            // Only a ZENEXCEPTION carries a structured error body, which is read into
            // ZENResponseException just to log a readable reason.
            if (response.getStatusCode() == StatusCode.ZENEXCEPTION) {
                ObjectMapper mapper = new ObjectMapper();
                String responseString = response.getResponseBody();
                if (responseString != null && !responseString.isEmpty()) {
                    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    ZENResponseException zenException = mapper.readValue(responseString, ZENResponseException.class);
                    String errorString = Helper.getInstance().parseError(zenException);
                    ZENLogger.error(TAG, R.string.failure_reason, new Object[]{errorString});
                } else {
                    ZENLogger.error(TAG, R.string.zenexception_without_data, new Object[0]);
                }
            }
        }

        return mpBean;
    }

    /**
     * Fills the caller's settingsStatus in place and returns it as JSON. The device and user GUIDs
     * come from the app, and the status GUID, MDM mode, type and version come from policyData, so
     * the server can match the report to the policy it sent.
     */
    String getMobilePolicyStatus(MobilePolicyStatusBean settingsStatus,
                                 MobilePolicyBean policyData) throws Exception {

        String responseString = null;

        ZENLogger.debug(TAG, "Set MobilePolicyStatusBean values!!!");

        settingsStatus.setDeviceGuid(ZENworksApp.getInstance().getEnrollDeviceGuid());
        settingsStatus.setPolicyStatusGUID(policyData.getPolicyStatusGUID());
        settingsStatus.setMDMMode(policyData.getMDMMode());
        settingsStatus.setPolicyType(policyData.getPolicyType());
        settingsStatus.setVersion(policyData.getVersion());
        settingsStatus.setUserGuid(ZENworksApp.getInstance().getOnwerGuid());

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        responseString = mapper.writeValueAsString(settingsStatus);

        ZENLogger.debug(TAG, "MobilePolicyStatusBean : {0}", new Object[]{responseString});

        return responseString;
    }
}

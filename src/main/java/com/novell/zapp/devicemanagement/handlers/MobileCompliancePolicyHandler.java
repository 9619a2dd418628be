/*
 * Applies a compliance policy in two steps over a shared static table. doGet downloads and stores
 * the policy and clears the table. For each restriction, then each remediation, it creates a fresh
 * action handler, records it under the action's name and has it enforce its setting. doPost, run
 * afterwards, reads the stored policy back, asks each recorded handler for its status and posts
 * the result with the device GUID.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.handlers.compliance.handlers.FactoryResetWorkDeviceHandler;
import com.novell.zapp.devicemanagement.handlers.compliance.handlers.IActionHandler;
import com.novell.zapp.devicemanagement.handlers.compliance.handlers.RemoveProfileHandler;
import com.novell.zapp.devicemanagement.handlers.compliance.handlers.RestrictWorkAppsHandler;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.policies.CompliancePolicyBean;
import com.novell.zenworks.mobile.policies.CompliancePolicyStatusBean;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The compliance policy: HGET gets the CompliancePolicyBean and runs the action handler of each of
 * its restrictions and remediations (keyed by the mobileCompliancePolicy labels) with its setting;
 * HPOST posts each action's status (CompliancePolicyStatusBean).
 */
public class MobileCompliancePolicyHandler extends BasePolicyDMCommandHandler {

    /**
     * Static, so the handlers recorded by a GET are the ones a later POST reads, even on another
     * instance; an action named in both maps keeps the handler created last, the remediation's.
     */
    private static final Map<String, IActionHandler> actionHandlers = new HashMap<>();

    public MobileCompliancePolicyHandler() {
        TAG = "MobileCompliancePolicyHandler";
        restInvoker = new RestInvoker();
        helperInstance = Helper.getInstance();
        policyDataStorerInstance = PolicyDataStorer.getInstance();
    }

    /**
     * Returns a new handler on each call, and null for any name it does not know.
     */
    private static IActionHandler newActionHandler(String name) {
        if (MobileConstants.COMPLIANCE_RESTRICTION_TYPE.equals(name)) {
            return new RestrictWorkAppsHandler();
        } else if (MobileConstants.COMPLIANCE_REMEDIATION_TYPE_FACTORY_RESET_MANAGED_DEVICE.equals(name)) {
            return new FactoryResetWorkDeviceHandler();
        } else if (MobileConstants.COMPLIANCE_REMEDIATION_TYPE_REMOVE_AFWPROFILE.equals(name)) {
            return new RemoveProfileHandler();
        }
        return null;
    }

    private void enforce(Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> settings) {
        if (settings != null) {
            for (Map.Entry<String, MobileConstants.COMPLIANCE_POLICY_SETTING> setting : settings.entrySet()) {
                IActionHandler actionHandler = newActionHandler(setting.getKey());
                // An unknown action is skipped and never recorded, so its status reads as FAILURE
                // at POST time.
                if (actionHandler == null) {
                    ZENLogger.debug(TAG, "No handler for compliance action {0}", setting.getKey());
                    continue;
                }
                actionHandlers.put(setting.getKey(), actionHandler);
                actionHandler.enforceSetting(setting.getValue());
            }
        }
    }

    private static Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> getStatus(Map<String, MobileConstants.COMPLIANCE_POLICY_SETTING> settings) {
        Map<String, MobileConstants.COMPLIANCE_POLICY_STATUS> status = new HashMap<>();
        if (settings != null) {
            for (String name : settings.keySet()) {
                IActionHandler actionHandler = actionHandlers.get(name);
                // A name with no recorded handler, whether unknown or never reached, reports
                // FAILURE.
                status.put(name, actionHandler == null ? MobileConstants.COMPLIANCE_POLICY_STATUS.FAILURE : actionHandler.getStatus());
            }
        }
        return status;
    }

    @Override
    public StatusCode doGet(String uri) {
        // Cleared first, so a GET that fails before the policy is parsed leaves no stale policy
        // for doPost.
        policyDataStorerInstance.setCompliancePolicyBean(null);
        try {
            RestResponseHolder responseHolder = invokeRestCall(uri, "GET", "", true);
            if (responseHolder.getStatusCode() != StatusCode.SUCCESS) {
                return responseHolder.getStatusCode();
            }
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            CompliancePolicyBean compliancePolicyBean = mapper.readValue(responseHolder.getResponseBody(), CompliancePolicyBean.class);
            policyDataStorerInstance.setCompliancePolicyBean(compliancePolicyBean);
            // Cleared only after a successful parse; if enforcing throws partway, the policy stays
            // stored with the handlers recorded so far, and the POST reports FAILURE for the rest.
            actionHandlers.clear();
            enforce(compliancePolicyBean.getRestrictionMap());
            enforce(compliancePolicyBean.getRemediationMap());
            return StatusCode.SUCCESS;
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Compliance policy failed", e);
            return StatusCode.GENERIC_FAILURE;
        }
    }

    @Override
    public StatusCode doPost(String uri) {
        CompliancePolicyBean compliancePolicyBean = policyDataStorerInstance.getCompliancePolicyBean();
        // With no stored policy the POST is skipped and counted as success.
        if (compliancePolicyBean == null) {
            ZENLogger.debug(TAG, "Ignoring POST request as no compliance policy was received");
            return StatusCode.SUCCESS;
        }
        try {
            CompliancePolicyStatusBean statusBean = new CompliancePolicyStatusBean();
            statusBean.setDeviceGuid(ZENworksApp.getInstance().getEnrollDeviceGuid());
            statusBean.setRestrictionSettingsStatus(getStatus(compliancePolicyBean.getRestrictionMap()));
            statusBean.setRemediationSettingsStatus(getStatus(compliancePolicyBean.getRemediationMap()));
            return invokeRestCall(uri, "POST", new ObjectMapper().writeValueAsString(statusBean), false).getStatusCode();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Posting the compliance status failed", e);
            return StatusCode.GENERIC_FAILURE;
        }
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad payload) {
        return null;
    }
}

/*
 * Jackson turns the policy value into a TrustAgentBean naming the agent's package and class, and
 * GoogleSmartLockParser turns the bean into the configuration bundle that DevicePolicyManagerUtil
 * sets on that agent. The agent's flattened component name is saved in ConfigManager, so a later
 * enforcement with no value still knows which agent to clear after the bean is gone. getStatus and
 * getAppliedSettingValue read the live configuration of the agent named by the bean kept from the
 * last enforcement. The handler is registered for API level M and up, in basic, managed profile
 * and managed device modes.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.keyguard;

import android.content.ComponentName;
import android.os.Build;
import android.os.PersistableBundle;

import com.novell.zapp.devicemanagement.handlers.settings.handler.IHandlerDataManager;
import com.novell.zapp.devicemanagement.handlers.settings.handler.IPolicySettingsHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandler;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicyHandlers;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zenworks.android.dcp.TrustAgentBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Handler that configures the Google Smart Lock trust agent that the setting's TrustAgentBean
 * names. Without a value, the configuration of the trust agent last configured is cleared.
 */
@PolicyHandlers(@PolicyHandler(name = MobileConstants.AndroidKeyGuardConstants.Constants.DCP_GOOGLE_SMART_LOCK,
        version = Build.VERSION_CODES.M,
        supportedModes = {Constants.Modes.BASIC, Constants.Modes.MANAGED_PROFILE, Constants.Modes.MANAGED_DEVICE}))
public class GoogleSmartLockSettingsHandler implements IPolicySettingsHandler {

    private static final String TAG = "GoogleSmartLockSettingsHandler";
    // ConfigManager key of the last configured agent, kept there rather than in a field so that it
    // is not tied to this object.
    private static final String LAST_TRUST_AGENT = "googleSmartLockTrustAgent";
    // Null after a withdrawal or a failed conversion; getStatus treats null as the clearing case.
    private TrustAgentBean trustAgentBean;

    @Override
    public void enforceSetting(Object value, IHandlerDataManager dm) {
        // Reset first, so no bean from an earlier enforcement survives this one, even if
        // conversion throws.
        trustAgentBean = null;
        ConfigManager configManager = ConfigManager.getInstance();
        // Read before either branch, so it names the agent that was configured before this call.
        String lastTrustAgent = configManager.retrieveString(LAST_TRUST_AGENT, null);
        try {
            if (value != null) {
                trustAgentBean = new ObjectMapper().convertValue(value, TrustAgentBean.class);
                ComponentName trustAgent = getTrustAgent();
                ZENLogger.debug(TAG, "Configuring the trust agent {0}", trustAgent);
                DevicePolicyManagerUtil.getInstance().setTrustAgentConfiguration(trustAgent, GoogleSmartLockParser.parse(trustAgentBean));
                // Recorded only after the configuration call returns; if that throws, the
                // previously stored agent stays recorded.
                configManager.setString(LAST_TRUST_AGENT, trustAgent.flattenToString());
            } else if (lastTrustAgent != null) {
                ComponentName trustAgent = ComponentName.unflattenFromString(lastTrustAgent);
                ZENLogger.debug(TAG, "Clearing the configuration of the trust agent {0}", trustAgent);
                // A null bundle clears the agent's configuration; the key is deleted only after
                // that succeeds, so a failed clear is retried on the next enforcement without a
                // value.
                DevicePolicyManagerUtil.getInstance().setTrustAgentConfiguration(trustAgent, null);
                configManager.delete(LAST_TRUST_AGENT);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
    }

    @Override
    public MobileConstants.POLICY_STATUS getStatus() {
        MobileConstants.POLICY_STATUS settingStatus = MobileConstants.POLICY_STATUS.FAILURE;
        try {
            if (!DevicePolicyManagerUtil.getInstance().isAdminActive()) {
                ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence setting the status as Failure");
            } else if (trustAgentBean == null) {
                // Withdrawn case: SUCCESS only when no agent is left recorded, meaning the clear
                // went through or nothing was ever configured.
                if (ConfigManager.getInstance().retrieveString(LAST_TRUST_AGENT, null) == null) {
                    settingStatus = MobileConstants.POLICY_STATUS.SUCCESS;
                }
            } else {
                // The parser compares the bundle read from the device with the requested bean and
                // chooses the status.
                settingStatus = GoogleSmartLockParser.comparePersistableBundle(getAppliedConfiguration(), trustAgentBean);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "", e);
        }
        return settingStatus;
    }

    @Override
    public Object getAppliedSettingValue() {
        // With no bean this gives the text "null"; otherwise it gives the string form of the
        // agent's current bundle.
        return String.valueOf(trustAgentBean != null ? getAppliedConfiguration() : null);
    }

    private ComponentName getTrustAgent() {
        return new ComponentName(trustAgentBean.getTrustAgentPackageName(), trustAgentBean.getTrustAgentName());
    }

    private PersistableBundle getAppliedConfiguration() {
        return DevicePolicyManagerUtil.getInstance().getTrustAgentConfiguration(getTrustAgent());
    }
}

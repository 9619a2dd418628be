package com.novell.zapp.devicemanagement.handlers.settings.handler;

import com.novell.zapp.devicemanagement.handlers.HandlerData;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.Util;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies the settings of a device-control policy through the setting handlers listed in
 * {@link Constants#DEVICE_CONTROL_POLICY_HANDLERS}, and reports their status. Each handler class is
 * made once, so that its status reads the value that its last enforcement received.
 */
public class PolicySettingsManager implements IHandlerDataManager {

    private static final String TAG = PolicySettingsManager.class.getSimpleName();
    private static PolicySettingsManager instance;
    private final Map<String, HandlerData> handlers = new HashMap<>();

    private PolicySettingsManager() {
        // Each asset line names one handler class. A class that fails to load, instantiate or cast
        // to IPolicySettingsHandler is logged and skipped, so the remaining handlers still
        // register.
        for (String className : Util.loadAsset(Constants.DEVICE_CONTROL_POLICY_HANDLERS)) {
            try {
                Class<?> handlerClass = Class.forName(className.trim());
                IPolicySettingsHandler handler = (IPolicySettingsHandler) handlerClass.newInstance();
                // A class may carry several PolicyHandler annotations. Each one registers the same
                // handler instance under its own setting name, so those settings share one object
                // and its state.
                for (PolicyHandler policyHandler : handlerClass.getAnnotationsByType(PolicyHandler.class)) {
                    EnumSet<Constants.Modes> modes = EnumSet.noneOf(Constants.Modes.class);
                    modes.addAll(Arrays.asList(policyHandler.supportedModes()));
                    // A setting name registered twice keeps only the later class, because
                    // HashMap.put replaces the earlier entry.
                    handlers.put(policyHandler.name(), new HandlerData(handler,
                            Constants.Modes.enumSetToLong(modes), policyHandler.version()));
                }
            } catch (Exception e) {
                ZENLogger.debug(TAG, "Could not register the handler {0}", e, className);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build one manager, and each handler class is
     * instantiated only once.
     */
    public static synchronized PolicySettingsManager getInstance() {
        if (instance == null) {
            instance = new PolicySettingsManager();
        }
        return instance;
    }

    /**
     * Enforces every handler that applies in the current mode, with its value from the policy, or
     * with null when the policy has none, which resets the setting.
     */
    public void invokeHandlers(MobilePolicyBean mobilePolicyBean) {
        // A policy without settings still enforces every applicable handler, each with null, which
        // resets them all.
        Map<String, Object> settings = mobilePolicyBean.getPolicySettings() != null ?
                mobilePolicyBean.getPolicySettings() : new HashMap<String, Object>();
        for (Map.Entry<String, HandlerData> entry : handlers.entrySet()) {
            // Handlers that are IGNORED or NOTSUPPORTED here are skipped entirely, so they are not
            // reset either.
            if (getFilteredStatus(entry.getValue()) == null) {
                ZENLogger.debug(TAG, "Enforcing {0}", entry.getKey());
                getHandler(entry.getValue()).enforceSetting(settings.get(entry.getKey()), this);
            }
        }
    }

    /**
     * Status of each setting of the policy: APPNOTSUPPORTED without a handler, IGNORED in a mode
     * that the handler does not support, NOTSUPPORTED below its API level, otherwise its own status.
     */
    public HashMap<String, MobileConstants.POLICY_STATUS> getStatus(MobilePolicyBean mobilePolicyBean) {
        HashMap<String, MobileConstants.POLICY_STATUS> status = new HashMap<>();
        if (mobilePolicyBean.getPolicySettings() == null) {
            return status;
        }
        // Only settings named in the policy are reported; registered handlers the policy lacks get
        // no entry.
        for (String settingName : mobilePolicyBean.getPolicySettings().keySet()) {
            HandlerData handlerData = handlers.get(settingName);
            // settingStatus is non-null whenever handlerData is null, so getHandler below only
            // runs for a registered handler.
            MobileConstants.POLICY_STATUS settingStatus = handlerData == null ?
                    MobileConstants.POLICY_STATUS.APPNOTSUPPORTED : getFilteredStatus(handlerData);
            status.put(settingName, settingStatus != null ? settingStatus : getHandler(handlerData).getStatus());
        }
        return status;
    }

    /**
     * Additional data of the applicable handlers that have some, by setting name
     */
    public Object getAdditionalData() {
        Map<String, Object> additionalData = new HashMap<>();
        for (Map.Entry<String, HandlerData> entry : handlers.entrySet()) {
            IPolicySettingsHandler handler = getHandler(entry.getValue());
            if (getFilteredStatus(entry.getValue()) == null && handler.hasAdditionalData()) {
                additionalData.put(entry.getKey(), handler.getAdditionalData());
            }
        }
        return additionalData;
    }

    /**
     * Current device value of each applicable setting, by setting name
     */
    public Map<String, Object> getAppliedSettingValue() {
        Map<String, Object> appliedValues = new HashMap<>();
        for (Map.Entry<String, HandlerData> entry : handlers.entrySet()) {
            if (getFilteredStatus(entry.getValue()) == null) {
                appliedValues.put(entry.getKey(), getHandler(entry.getValue()).getAppliedSettingValue());
            }
        }
        return appliedValues;
    }

    /**
     * IGNORED or NOTSUPPORTED when the handler does not apply on this device, null when it does
     */
    private MobileConstants.POLICY_STATUS getFilteredStatus(HandlerData handlerData) {
        LaunchIntentHelper launchIntentHelper = LaunchIntentHelper.getInstance();
        boolean supportedMode;
        // The managed-device check comes first, so if both checks report true, the device-owner
        // mode applies.
        if (launchIntentHelper.isFromManagedDevice()) {
            supportedMode = handlerData.isDeviceOwnerModeSetting();
        } else if (launchIntentHelper.isFromManagedProfile()) {
            supportedMode = handlerData.isProfileModeSetting();
        } else {
            supportedMode = handlerData.isBasicModeSetting();
        }
        if (!supportedMode) {
            return MobileConstants.POLICY_STATUS.IGNORED;
        }
        // The mode is checked before the API level, so a setting in an unsupported mode reports
        // IGNORED even on an older API.
        return handlerData.verifySupportedAPILevel() ? null : MobileConstants.POLICY_STATUS.NOTSUPPORTED;
    }

    private static IPolicySettingsHandler getHandler(HandlerData handlerData) {
        return (IPolicySettingsHandler) handlerData.getHandler();
    }
}

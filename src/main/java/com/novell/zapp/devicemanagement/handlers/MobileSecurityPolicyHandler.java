/*
 * Fetches the mobile security policy from the server, applies it through mode-specific handlers,
 * and later reports the status of each setting back. doGet passes the response to
 * getAndStoreMobilePolicyBean with the key "MobileSecurityPolicy", and it applies the bean only
 * when the app is an active device admin. doPost reads that same key from PolicyDataStorer, so a
 * GET that stored a policy must come before the POST for any status to be sent. Applying and
 * status collection pick handlers the same way: from a managed profile on Android N or later, a
 * ManagedProfile handler gets the profile's manager and a Device handler gets the parent-profile
 * instance; otherwise one Device handler uses the app's own manager.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;
import com.novell.zenworks.mobile.policies.MobilePolicyStatusBean;

import java.util.HashMap;
import java.util.Map;

public class MobileSecurityPolicyHandler extends BasePolicyDMCommandHandler {

    /**
     * These four fields are filled once in the constructor from the app singleton and the factory,
     * and every later call uses those captured values.
     */
    DevicePolicyManager mDPM = null;
    ComponentName componentName = null;
    Context context = null;
    MSPModeHandlerFactory mspModeHandlerFactory = null;

    public MobileSecurityPolicyHandler() {
        TAG = "MobileSecurityPolicyHandler";
        restInvoker = new RestInvoker();
        helperInstance = Helper.getInstance();
        policyDataStorerInstance = PolicyDataStorer.getInstance();
        mDPM = ZENworksApp.getInstance().getDevicePM();
        componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
        context = ZENworksApp.getInstance().getContext();
        mspModeHandlerFactory = MSPModeHandlerFactory.getInstance();
    }

    @Override
    public StatusCode doGet(String serverUri) {
        ZENLogger.debug(TAG, "doGet called");
        RestResponseHolder rrh = null;
        try {
            ZENLogger.debug(TAG, String.format("Invoke GET REST call for URI: %s", serverUri));
            rrh = invokeRestCall(serverUri, "GET", "", true);
            MobilePolicyBean policyBean = getAndStoreMobilePolicyBean(rrh, "MobileSecurityPolicy");
            if ( policyBean!= null) {
                ZENLogger.debug(TAG, "Obtained MobilePolicyBean");
                // Without active admin rights the policy is still fetched and handed to
                // getAndStoreMobilePolicyBean, but nothing is applied to the device.
                if(mDPM.isAdminActive(componentName)){
                    applyPolicySettings(policyBean);
                }
                else{
                    ZENLogger.debug(TAG, "App is not DeviceAdmin. Hence not applying mobile security policy settings");
                }
            } else {
                ZENLogger.debug(TAG, "MobilePolicyBean is NULL.Do Nothing");
            }

        } catch (Exception ex) {
            ZENLogger.debug(TAG, "", ex);

        }
        // Null is returned when the REST call threw before rrh was assigned; otherwise the
        // server's status is returned even if parsing or applying failed afterwards, because those
        // exceptions are caught above.
        return (rrh != null) ? rrh.getStatusCode() : null;
    }

    @Override
    public StatusCode doPost(String serverUri) {
        StatusCode statusCode = StatusCode.SUCCESS;
        ZENLogger.debug(TAG, "doPost called");
        try {
            // With no policy stored under this key, no request is sent and the initial SUCCESS is
            // returned.
            MobilePolicyBean policyBean = policyDataStorerInstance.getPolicyData("MobileSecurityPolicy");
            if (policyBean != null) {
                ZENLogger.debug(TAG, "Retrieved the stored policy data " );
                MobilePolicyStatusBean securityStatusBean = new MobilePolicyStatusBean();
                securityStatusBean.setSettingsStatus(getSettingStatus(policyBean));
                ZENLogger.debug(TAG, "Settings Status are updated!!!" );
                String strSettingStatuses = getMobilePolicyStatus(securityStatusBean, policyBean);
                RestResponseHolder rrh = invokeRestCall(serverUri, "POST", strSettingStatuses, false);
                ZENLogger.debug(TAG, "Finished calling POST with data: " + strSettingStatuses);
                // Any exception while building the statuses or posting is caught below, and the
                // method then returns the SUCCESS set at the start.
                statusCode = rrh.getStatusCode();
            } else {
                ZENLogger.debug(TAG, "Ignoring POST request as no policy was received to apply!!! ");
            }
        } catch (Exception ex) {
            ZENLogger.debug(TAG, "", ex);
        }
        return statusCode;
    }

    @Override
    public StatusCode performAction(String command, PushNotificationPayLoad deviceActionBean) {
        return null;
    }

    @SuppressLint("NewApi")
    void applyPolicySettings(MobilePolicyBean mobilePolicyBean){
        // API 24 (N) or higher selects the split profile/parent path; getParentProfileInstance
        // exists only from that level, and the NewApi lint warning is suppressed because this
        // check guards it.
        int versionCode = android.os.Build.VERSION.SDK_INT;
        boolean isVersionNougatOrAbove = (versionCode >= android.os.Build.VERSION_CODES.N);
        boolean isFromManagedProfile  = isFromManagedProfile();
        boolean switchToUserCredential = false;
        Map<String, Object> policySettingsMap = mobilePolicyBean.getPolicySettings();
        if(policySettingsMap != null && !policySettingsMap.isEmpty() ){
            // If "AEUseSingleSignOn" is present, its string form is parsed, so "true" in any
            // letter case gives true and anything else gives false. If the key is absent but other
            // settings exist, the flag defaults to true, and if the map is null or empty it stays
            // false. Examples: {"AEUseSingleSignOn": "TRUE"} gives true, {"Other": 1} gives true,
            // and an empty map gives false.
            switchToUserCredential = (policySettingsMap.containsKey("AEUseSingleSignOn"))==true ? Boolean.valueOf(policySettingsMap.get("AEUseSingleSignOn").toString()) : true;
        }
        // Both handlers receive the same bean; the profile-owner handler runs first, then the
        // device-level handler runs on the parent-profile instance.
        if(isFromManagedProfile && isVersionNougatOrAbove){
            //Profile Owner
            getModeHandler( "ManagedProfile", isFromManagedProfile, mDPM ,switchToUserCredential).applyPolicySettings(mobilePolicyBean);
            //Device Owner
            getModeHandler("Device", isFromManagedProfile, mDPM.getParentProfileInstance(componentName),switchToUserCredential).applyPolicySettings(mobilePolicyBean);
        }else{
            //Profile Or Device Owner
            getModeHandler( "Device", isFromManagedProfile, mDPM,switchToUserCredential).applyPolicySettings(mobilePolicyBean);
        }


    }

    @SuppressLint("NewApi")
    HashMap<String, MobileConstants.POLICY_STATUS> getSettingStatus(MobilePolicyBean mobilePolicyBean) {
        // Statuses from both handlers merge into one map, and for a key both report, the Device
        // handler's value wins because its putAll runs second.
        HashMap<String, MobileConstants.POLICY_STATUS> settingsStatusMap = new HashMap<String, MobileConstants.POLICY_STATUS>();
        int versionCode = android.os.Build.VERSION.SDK_INT;
        boolean isVersionNougatOrAbove = (versionCode >= android.os.Build.VERSION_CODES.N);
        boolean isFromManagedProfile  = isFromManagedProfile();
        boolean switchToUserCredential = false;
        Map<String, Object> policySettingsMap = mobilePolicyBean.getPolicySettings();
        if(policySettingsMap != null && !policySettingsMap.isEmpty() ){
            // The flag is derived exactly as in applyPolicySettings, so statuses are read from
            // handlers configured the same way as the ones that applied the policy.
            switchToUserCredential = (policySettingsMap.containsKey("AEUseSingleSignOn"))==true ? Boolean.valueOf(policySettingsMap.get("AEUseSingleSignOn").toString()) : true;
        }
        if(isFromManagedProfile && isVersionNougatOrAbove){
            //Profile Owner
            settingsStatusMap.putAll(getModeHandler( "ManagedProfile", isFromManagedProfile, mDPM ,switchToUserCredential).getSettingStatus(mobilePolicyBean));
            //Device Owner
            settingsStatusMap.putAll(getModeHandler("Device", isFromManagedProfile, mDPM.getParentProfileInstance(componentName),switchToUserCredential).getSettingStatus(mobilePolicyBean));
        }else{
            //Profile Or Device Owner
            settingsStatusMap.putAll(getModeHandler( "Device", isFromManagedProfile, mDPM,switchToUserCredential).getSettingStatus(mobilePolicyBean));

        }
        return settingsStatusMap;
    }

    /**
     * The profile flag reaches the factory's isFromMangagedProfile parameter; componentName and
     * context always come from this instance's fields, and only the manager varies by mode.
     */
    IMSPModeHandler getModeHandler(String mode,boolean isInitiatedFromProfile, DevicePolicyManager currentDPM ,boolean switchToUserCredential) {
        return mspModeHandlerFactory.createMSPModeHandler(mode, currentDPM, componentName,context,isInitiatedFromProfile, switchToUserCredential);
    }

    /**
     * LaunchIntentHelper is queried on each call, so the path choice follows its current answer
     * rather than a value cached here.
     */
    boolean isFromManagedProfile(){
        return  LaunchIntentHelper.getInstance().isFromManagedProfile();
    }


}

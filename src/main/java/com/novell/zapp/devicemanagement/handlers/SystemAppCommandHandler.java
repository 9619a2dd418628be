/*
 * Reports the device's enabled system apps to the server and applies what the server sends back,
 * but only when the app was launched from a managed profile or managed device. doPost serializes
 * the list from SystemAppProcessor and posts it through invokeRestCall. It then parses the reply
 * body with getSystemAppBundleBean, and processSystemApp hands the install and uninstall lists to
 * the processor. Any bundle statuses that result are posted to the status URI named in the reply.
 * doGet and performAction do nothing and return null.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.admin.DevicePolicyManager;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.SystemAppProcessor;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.SystemAppBundleBean;
import com.novell.zenworks.mobile.bundles.MobileBundleStatusBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * This class contains logic to process list of system apps supported by a policy, based on the control type
 * like enable/disbale/install
 */
public class SystemAppCommandHandler extends BaseDMCommandHandler {

    private final String TAG = SystemAppCommandHandler.class.getSimpleName();
    private LaunchIntentHelper launchIntentHelper;
    private DevicePolicyManager mDPM = null;
    private SystemAppProcessor systemAppProcessor;
    private String enabledSystemAppKey = "enabledSystemAppKey";


    /**
     * Fills helperInstance and restInvoker, which are inherited from BaseDMCommandHandler, along
     * with this class's own fields. The policy manager and admin receiver come from the app
     * singleton so that SystemAppProcessor can act through them.
     */
    public SystemAppCommandHandler() {
        launchIntentHelper = LaunchIntentHelper.getInstance();
        helperInstance = Helper.getInstance();
        restInvoker = new RestInvoker();
        mDPM = ZENworksApp.getInstance().getDevicePM();
        systemAppProcessor = new SystemAppProcessor(mDPM, ZENworksApp.getInstance().getDeviceAdminReceiver());
    }

    /**
     * Lets the caller supply the launch helper, processor, invoker and policy manager; only Helper
     * is still taken from its singleton.
     */
    public SystemAppCommandHandler(LaunchIntentHelper launchIntentHelper, SystemAppProcessor systemAppProcessor, RestInvoker restInvoker,
                                   DevicePolicyManager devicePolicyManager) {

        this.launchIntentHelper = launchIntentHelper;
        this.helperInstance = Helper.getInstance();
        this.restInvoker = restInvoker;
        this.mDPM = devicePolicyManager;
        this.systemAppProcessor = systemAppProcessor;
    }

    @Override
    public StatusCode doGet(String serverUri) {
        return null;
    }

    @Override
    public StatusCode doPost(String serverUri) {
        ZENLogger.debug(TAG, "doPost got called");
        // This SUCCESS is returned unchanged when the launch is neither from a managed profile nor
        // from a managed device, so nothing is posted in that case.
        StatusCode statusCode = StatusCode.SUCCESS;
        if (launchIntentHelper.isFromManagedProfile() || launchIntentHelper.isFromManagedDevice()) {
            ZENLogger.debug(TAG, "getting system enabled aps");
            List<String> enabledSystemApps = systemAppProcessor.getEnabledSystemApps(true);
            ZENLogger.debug(TAG, "enabled system apps : " + enabledSystemApps);
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                String postContent = objectMapper.writeValueAsString(enabledSystemApps);
                // post enabled system app list to server
                RestResponseHolder postResponse = invokeRestCall(serverUri, "POST",
                        postContent, true);
                // Only a SUCCESS reply goes on to parse the body; any other status from the first
                // post is returned as it is.
                statusCode = postResponse.getStatusCode();
                ZENLogger.debug(TAG, "Server post call status {0}", statusCode);
                if (statusCode == StatusCode.SUCCESS) {

                    // A null body yields an empty bean rather than null, so processSystemApp finds
                    // no lists and returns an empty list, and the second post is skipped.
                    SystemAppBundleBean systemAppBundleBean = getSystemAppBundleBean(postResponse.getResponseBody());
                    // process data recieved from server
                    List<MobileBundleStatusBean> mobileBundleStatusBeanList = processSystemApp(systemAppBundleBean);
                    //send installing bundle status to server
                    if (mobileBundleStatusBeanList != null && !mobileBundleStatusBeanList.isEmpty()) {
                        // This URI is non-empty here, because processSystemApp only returns
                        // entries when the status URI is set. This second post's status replaces
                        // the first post's as the result.
                        postResponse = invokeRestCall(systemAppBundleBean.getStatusUri(), "POST",
                                objectMapper.writeValueAsString(mobileBundleStatusBeanList), true);
                        statusCode = postResponse.getStatusCode();
                        ZENLogger.debug(TAG, "Server bundle statuses post call status {0}", statusCode);
                    }
                }
            } catch (Exception e) {
                ZENLogger.debug(TAG, "Exception occurred while do post:", e);
                // Serialization, parse and processor failures all map to GENERIC_FAILURE, even
                // when the first post had already succeeded.
                statusCode = StatusCode.GENERIC_FAILURE;
            }
        }
        return statusCode;
    }

    /**
     * calls process installlist and process unsintall list based on contents of mobileadvdev bean.
     *
     * @param systemAppBundleBean json response received from MD server
     * @return list containing statuses of installing system apps
     * @throws Exception
     */
    private List<MobileBundleStatusBean> processSystemApp(SystemAppBundleBean systemAppBundleBean) throws Exception {
        // Starts empty and stays empty unless the bean has both a non-empty install bundle map and
        // a non-empty status URI, which is what lets doPost skip the status post.
        List<MobileBundleStatusBean> mobileBundleStatusBeans = new ArrayList<>();
        if (systemAppBundleBean != null) {
            // The install list is handled before the uninstall list, and each runs only when it is
            // non-null and non-empty.
            if (systemAppBundleBean.getInstallList() != null &&
                    !systemAppBundleBean.getInstallList().isEmpty()) {
                ZENLogger.debug(TAG, "system app bundle bean provess install : " + systemAppBundleBean.getInstallList());
                systemAppProcessor.processInstallList(systemAppBundleBean.getInstallList());
            }
            if (systemAppBundleBean.getUnInstallList() != null &&
                    !systemAppBundleBean.getUnInstallList().isEmpty()) {
                ZENLogger.debug(TAG, "system app bundle bean provess uninstall : " + systemAppBundleBean.getUnInstallList());
                systemAppProcessor.processUnInstallList(systemAppBundleBean.getUnInstallList());
            }

            if (systemAppBundleBean.getInstallBundleMap() != null && !systemAppBundleBean.getInstallBundleMap().isEmpty()
                    && systemAppBundleBean.getStatusUri() != null && !systemAppBundleBean.getStatusUri().isEmpty()) {

                ZENLogger.debug(TAG, "system app bundle bean provess installbundle map : " + systemAppBundleBean.getInstallBundleMap());
                mobileBundleStatusBeans = systemAppProcessor.getSystemAppBundleStatus(systemAppBundleBean.getInstallBundleMap());
            }
        }
        return mobileBundleStatusBeans;
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad pushNotificationForDM) {
        return null;
    }

    /**
     * Unknown JSON properties are ignored so that extra server fields do not fail the parse. A
     * null string returns a fresh empty bean instead of null.
     */
    SystemAppBundleBean getSystemAppBundleBean(String jsonString) throws IOException {
        SystemAppBundleBean systemAppBundleBean;
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        systemAppBundleBean = new SystemAppBundleBean();
        if (jsonString != null) {
            systemAppBundleBean = objectMapper.readValue(jsonString, new TypeReference<SystemAppBundleBean>() {
            });
        }
        return systemAppBundleBean;
    }
}

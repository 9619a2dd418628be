/*
 * Reports the state of each Wi-Fi profile the app has recorded, and queues follow-up commands that
 * the server sends back. doPost builds status beans in getWifiStatusBeansFromDevice and posts the
 * list. On SUCCESS it parses the reply with getDMCommands and hands the commands to SyncManager
 * under the "wifiprofiles" key. The data read comes from ConfigManager: a semicolon-separated list
 * of bundle identifiers under "wifi_configuration_identifiers", and each identifier's SSID stored
 * under the identifier itself. doGet and performAction return null.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.devicemanagement.utility.wifiprofileinstaller.WifiProfileInstaller;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.bundles.ResourceBundleStatusBean;
import com.novell.zenworks.mobile.dmcommands.DMCommandBean;
import com.novell.zenworks.mobile.dmcommands.DMCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class checks status of existence and configurability of all configured WiFi profiles from device,
 * Posts that status to server, and get additional actions to perform from sever (for the profiles with status
 * 'ManagedButUninstalled').
 */
public class WifiProfileHandler extends BaseDMCommandHandler {

    public WifiProfileHandler() {
        helperInstance = Helper.getInstance();
        restInvoker = new RestInvoker();
    }

    @Override
    public StatusCode doGet(String serverUri) {
        return null;
    }

    @Override
    public StatusCode doPost(String serverUri) {
        StatusCode statusCode = StatusCode.SUCCESS;
        try {
            //get status of all WiFi profile from device
            List<ResourceBundleStatusBean> resourceBundleStatusBeans = getWifiStatusBeansFromDevice();

            //post status to server
            ObjectMapper objectMapper = new ObjectMapper();
            String postContent = objectMapper.writeValueAsString(resourceBundleStatusBeans);
            RestResponseHolder postResponse = invokeRestCall(serverUri, "POST", postContent, true);
            statusCode = postResponse.getStatusCode();
            ZENLogger.debug(TAG, "Server post call status {0}", statusCode);

            if (statusCode == StatusCode.SUCCESS) {
                //get additional action from server and add them as DM commands to be synced
                DMCommands dmCommands = getDMCommands(postResponse.getResponseBody());
                // getDMCommands returns null when the body fails to parse; in that case the post's
                // SUCCESS is kept and nothing is queued.
                if (dmCommands != null) {
                    SyncManager.getInstance().addAdditionalDMCommandsToSync(
                            new ArrayList<DMCommandBean>(Arrays.asList(dmCommands.getCmd())), "wifiprofiles");
                }
            } else {
                // Any non-SUCCESS reply becomes FAILURE, as does any exception below, so callers
                // only ever see SUCCESS or FAILURE from this method.
                statusCode = StatusCode.FAILURE;
            }
        } catch (Exception e) {
            statusCode = StatusCode.FAILURE;
        }
        return statusCode;
    }

    private DMCommands getDMCommands(String dmCommandsJson) {
        ZENLogger.debug(TAG, "createDMCommandBeans called with following JSON string:");
        ZENLogger.debug(TAG, dmCommandsJson);

        DMCommands dmCommands = null;
        ObjectMapper mapper = new ObjectMapper();

        try {
            mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
            // Parse failures are logged and swallowed here, which leaves dmCommands null for the
            // caller.
            dmCommands = mapper.readValue(dmCommandsJson, DMCommands.class);
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Exception while creating DMCommandBeans.");
        }

        return dmCommands;
    }

    private List<ResourceBundleStatusBean> getWifiStatusBeansFromDevice() {
        List<ResourceBundleStatusBean> resourceBundleStatusBeans = new ArrayList<>();
        String allIdentifiers = ConfigManager.getInstance().retrieveString(
                "wifi_configuration_identifiers", "");
        // An empty list means no profiles are recorded, and an empty list of beans is still
        // posted.
        if (!allIdentifiers.isEmpty()) {
            // For example, "b1;b2;" splits into b1 and b2, because Java's split drops trailing
            // empty strings. An empty piece from ";;" is skipped by the check below.
            String[] arrayIdentifiers = allIdentifiers.split(";");
            for (String oneBundleIdentifier : arrayIdentifiers) {
                if (!oneBundleIdentifier.isEmpty()) {
                    // Each bundle identifier is itself a ConfigManager key whose value is the
                    // profile's SSID. An identifier with no stored value is logged and left out of
                    // the report.
                    String profileIdentifier = ConfigManager.getInstance().retrieveString(
                            oneBundleIdentifier, "");
                    if (profileIdentifier.isEmpty()) {
                        ZENLogger.error(TAG, "Values in shared preference is not updated");
                    } else {
                        ResourceBundleStatusBean resourceBundleStatusBean = new ResourceBundleStatusBean();
                        resourceBundleStatusBean.setBundleIdentifier(oneBundleIdentifier);
                        resourceBundleStatusBean.setProfileIdentifier(profileIdentifier);
                        // SSIDs are looked up wrapped in double quotes, the form Android uses for
                        // WifiConfiguration SSIDs. The checks apply in order: a missing network
                        // (-1) gives ManagedButUninstalled; a network that is present but that
                        // this app cannot configure gives UnmanagedButUserInstalled; otherwise the
                        // status is Managed.
                        if (WifiProfileInstaller.getNetworkIdBasedOnSSID("\"" + profileIdentifier + "\"") == -1) {
                            //Check if this configuration is present, if not set it to ManagedButUninstalled
                            resourceBundleStatusBean.setStatus("ManagedButUninstalled");
                        } else if (!WifiProfileInstaller.canZenworksConfigureThisProfileInDevice("\"" + profileIdentifier + "\"")) {
                            //Check if this profile was added by the user, if so set it to UnmanagedButUserInstalled
                            resourceBundleStatusBean.setStatus("UnmanagedButUserInstalled");
                        } else {
                            resourceBundleStatusBean.setStatus("Managed");
                        }
                        resourceBundleStatusBeans.add(resourceBundleStatusBean);
                    }
                }
            }
        }
        return resourceBundleStatusBeans;
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad pushNotificationForDM) {
        return null;
    }
}

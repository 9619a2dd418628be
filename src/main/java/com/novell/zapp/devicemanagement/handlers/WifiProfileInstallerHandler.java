/*
 * Installs a Wi-Fi profile from a server bundle, reports that bundle's install status, and removes
 * the profile on delete. doGet fetches bundle data from a URI extended with the device and owner
 * GUIDs. It passes the data to WifiProfileInstaller together with the BundleStatusStorer and the
 * URI's bundleID query parameter. doPost and doDelete both take the last path segment of their URI
 * as the bundle identifier. doPost posts the status stored for that identifier, and returns
 * FAILURE when none is stored. doDelete uses the identifier to find the SSID in ConfigManager,
 * uninstalls the profile and removes its keys.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.net.Uri;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.utility.wifiprofileinstaller.WifiProfileInstaller;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.interfaces.IDMCommandHandlerWithDelete;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.Util;
import com.novell.zenworks.mobile.MobileBundleDataBean;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.bundles.MobileBundleStatusBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

/**
 * Used to handle the wifiprofile discovery, and the removal of a profile that it installed
 *
 */

public class WifiProfileInstallerHandler implements IDMCommandHandlerWithDelete {
    private final static String TAG = WifiProfileInstallerHandler.class.getSimpleName();
    protected RestInvoker restInvoker = new RestInvoker();
    /**
     * Handed to WifiProfileInstaller in doGet, and read in doPost to find the bundle's status.
     */
    private BundleStatusStorer bundleDataStorer = null;

    public WifiProfileInstallerHandler() {
        bundleDataStorer = BundleStatusStorer.getInstance();
    }


    /*
        * Requests the Wifi Bundle Data from the server and installs the profile
        *
        * @param serverUri
        * @return Status code
        */
    @Override
    public StatusCode doGet(String serverUri) {
        StatusCode status;
        try {
            String serverFullUri = constructFullServerUri(serverUri);
            ZENLogger.debug(TAG, "Making get request to server on uri {0}", serverUri);
            RestResponseHolder response = restInvoker.invoke(serverFullUri, "GET", null);
            status = response.getStatusCode();
            ZENLogger.debug(TAG, "Response code is {0}", status);
            if (status == StatusCode.SUCCESS) {
                // A null or empty body is only logged and the result is still SUCCESS, as it is
                // when the body parses to null.
                if (response.getResponseBody() != null && !response.getResponseBody().isEmpty()) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Unknown JSON fields are ignored so that extra server fields do not fail the
                    // parse.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    MobileBundleDataBean mobileBundleDataBean = objectMapper.readValue(response.getResponseBody(), MobileBundleDataBean.class);
                    if (mobileBundleDataBean != null) {
                        // bundleID is read from the original serverUri, not from the extended one,
                        // and is null if that URI has no such parameter.
                        WifiProfileInstaller.installWifiProfile(mobileBundleDataBean, bundleDataStorer, getBundleIDFromServerUri(serverUri));
                    }
                } else {
                    ZENLogger.debug(TAG, "WifiBundleData is null or empty");
                }
            } else {
                ZENLogger.debug(TAG, "Error while getting the WifiBundleData from Server. Status: {0}", status);
            }
        } catch (Exception e) {
            // Parse and install exceptions become FAILURE, whereas a non-SUCCESS server status is
            // returned unchanged.
            status = StatusCode.FAILURE;
            ZENLogger.debug(TAG, "", e);
        }
        return status;
    }

    /**
     * Appends deviceid and ownerid query parameters, using "?" or "&" depending on whether the
     * base already has a query. For example, a base of .../wifi?bundleID=7 becomes
     * .../wifi?bundleID=7&deviceid=D&ownerid=O.
     */
    private String constructFullServerUri(String serverUri) {

        StringBuilder serverUriBuilder = new StringBuilder();
        try {
            String str = Util.constructFullServerUri(serverUri);
            serverUriBuilder.append(str);
            if (!str.contains("?")) {
                serverUriBuilder.append("?");
            } else {
                serverUriBuilder.append("&");
            }
            serverUriBuilder.append("deviceid");
            serverUriBuilder.append("=");
            serverUriBuilder.append(ZENworksApp.getInstance().getEnrollDeviceGuid());
            serverUriBuilder.append("&");
            serverUriBuilder.append("ownerid");
            serverUriBuilder.append("=");
            serverUriBuilder.append(ZENworksApp.getInstance().getOnwerGuid());
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Error while getting the Device ID and Owner ID", e);
        }

        return serverUriBuilder.toString();

    }

    /**
     * Uses Android's Uri parsing, which returns null when the bundleID parameter is absent.
     */
    private String getBundleIDFromServerUri(String serverUri) {
        Uri uri = Uri.parse(serverUri);
        return uri.getQueryParameter("bundleID");
    }

    @Override
    public StatusCode doPost(String serverUri) {
        StatusCode statusCode;
        try {
            // The identifier is everything after the last slash, so .../status/abc gives abc. With
            // no slash, lastIndexOf returns -1 and the whole string is used.
            String bundleIdentifier = serverUri.substring(serverUri.lastIndexOf("/") + 1);
            MobileBundleStatusBean wifiStatusBean = bundleDataStorer.getBundleStatusBean(bundleIdentifier);
            if (wifiStatusBean != null) {
                updateWifiStatus(wifiStatusBean, bundleIdentifier);
                wifiStatusBean.setDeviceGuid(ZENworksApp.getInstance().getEnrollDeviceGuid());
                wifiStatusBean.setUserGuid(ZENworksApp.getInstance().getOnwerGuid());
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                String wifiBundleStatus = objectMapper.writeValueAsString(wifiStatusBean);
                // Unlike doGet, the post URI goes through Helper's constructFullServerUri without
                // the deviceid and ownerid query; the GUIDs are carried in the body instead.
                RestResponseHolder postResponse = restInvoker.invoke(Helper.getInstance().constructFullServerUri(serverUri, true), "POST", null, wifiBundleStatus);
                statusCode = postResponse.getStatusCode();
            } else {
                statusCode = StatusCode.FAILURE;
                ZENLogger.debug(TAG, "No status was found for bundle with identifier", bundleIdentifier);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Error occurred while getting the status of WifiBundle", e);
            statusCode = StatusCode.FAILURE;
        }
        return statusCode;
    }

    /**
     * Only a stored Managed status is re-checked. If no network for the stored SSID remains on the
     * device, the bean is changed in place to Error with the general Wi-Fi failure reason. Any
     * other status is posted unchanged. A null stored status throws here, and doPost reports that
     * as FAILURE.
     */
    private void updateWifiStatus(MobileBundleStatusBean wifiStatusBean, String bundleIdentifier) {
        String ssid = ConfigManager.getInstance().retrieveString(bundleIdentifier, "");
        if (wifiStatusBean.getStatus().equals("Managed") &&
                (WifiProfileInstaller.getNetworkIdBasedOnSSID("\"" + ssid + "\"") == -1)) {
            //Set status to error if the profile has been removed by the user
            wifiStatusBean.setStatus("Error");
            wifiStatusBean.setReason(MobileConstants.WifiBundleFailureReason
                    .WIFI_GENERAL_ERROR.getFailureReason());
        }
    }

    /**
     * Removes the Wi-Fi profile stored under the bundle identifier, the last path segment, unless
     * the user configured it, and forgets the profile's keys
     */
    @Override
    public StatusCode doDelete(String serverUri) {
        String bundleIdentifier = serverUri.substring(serverUri.lastIndexOf("/") + 1);
        ConfigManager configManager = ConfigManager.getInstance();
        String ssid = configManager.retrieveString(bundleIdentifier, "");
        // An empty SSID means nothing was recorded for this identifier, so the delete fails
        // without touching storage.
        if (ssid.isEmpty()) {
            ZENLogger.debug(TAG, "No Wi-Fi profile was installed for bundle with identifier {0}", bundleIdentifier);
            return StatusCode.FAILURE;
        }
        try {
            // A profile that this app cannot configure is left on the device, but its keys are
            // still removed below and SUCCESS is returned.
            if (WifiProfileInstaller.canZenworksConfigureThisProfileInDevice("\"" + ssid + "\"")) {
                WifiProfileInstaller.unInstallWifiProfile(ssid);
            }
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Error occurred while removing the Wi-Fi profile {0}", e, ssid);
            // An uninstall error returns before any keys are deleted, so the identifier-to-SSID
            // mapping stays in place for a later delete.
            return StatusCode.FAILURE;
        }
        // Removes the identifier-to-SSID key, the quoted-SSID key, and the identifier's entry in
        // the semicolon list.
        configManager.delete(bundleIdentifier);
        configManager.delete("\"" + ssid + "\"");
        // replace removes each occurrence of "id;" in the list. For example, the list "a;b;" with
        // identifier b becomes "a;".
        configManager.setString("wifi_configuration_identifiers",
                configManager.retrieveString("wifi_configuration_identifiers", "").replace(bundleIdentifier + ";", ""));
        return StatusCode.SUCCESS;
    }

    @Override
    public StatusCode doClientDelete(String serverUri) {
        // A client-side delete does exactly what a server delete does.
        return doDelete(serverUri);
    }

    @Override
    public StatusCode performAction(String type, PushNotificationPayLoad pushNotifactionPayload) {
        //not required
        return null;
    }
}

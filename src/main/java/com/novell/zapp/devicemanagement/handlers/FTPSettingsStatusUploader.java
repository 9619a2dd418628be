/*
 * Gathers device details, applied policy setting values and managed-profile setting values into
 * one map, writes the map as a JSON file in the app's data directory, then uploads that file over
 * FTP and deletes it. initiateProcess runs these steps in order. generateJsonFile and
 * uploadFileToFTPServer share only the File object passed between them. The result is true only
 * when the FTP store reports success.
 */
package com.novell.zapp.devicemanagement.handlers;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.handlers.settings.handler.PolicySettingsManager;
import com.novell.zapp.devicemanagement.utility.DeviceInfoCollector;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.mobile.devices.MobileDeviceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.codehaus.jackson.map.ObjectMapper;

public class FTPSettingsStatusUploader {

    private static final String TAG = FTPSettingsStatusUploader.class.getSimpleName();

    /**
     * Main process for the FTP Settings Status Uploader
     */
    public boolean initiateProcess() {
        // Stays false if generateJsonFile throws, because the upload is then skipped.
        boolean isSuccess = false;
        Map<String, Object> settingsStatus = new HashMap<>();
        // The order of the putAll calls matters: on a duplicate key, the DCP values replace the
        // device info values, and the MSP values replace both.
        settingsStatus.putAll(getDeviceInfoStatus());
        settingsStatus.putAll(getDCPSettingsStatus());
        settingsStatus.putAll(getMSPSettingsStatus());
        // The three collectors above run outside this try, so an exception from any of them
        // reaches the caller instead of turning into false.
        try {
            File file = generateJsonFile(settingsStatus);
            isSuccess = uploadFileToFTPServer(file);
        } catch (Exception e) {
            // Failures are logged only at debug level, and the caller just sees false.
            ZENLogger.debug(TAG, "", e);
        }
        return isSuccess;
    }

    /**
     * Returns the device info status
     */
    private Map<String, Object> getDeviceInfoStatus() {
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
        MobileDeviceBean mobileDeviceBean = deviceInfoCollector.getDeviceInfo();
        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson turns the bean's properties into map entries keyed by their property names, so
        // they can merge with the other setting maps.
        Map<String, Object> deviceInfoStatus = objectMapper.convertValue(mobileDeviceBean, Map.class);
        return deviceInfoStatus;
    }

    /**
     * Returns the status of all the DCP settings
     */
    Map<String, Object> getDCPSettingsStatus() {
        ZENLogger.debug(TAG, "Getting status for the DCP settings");
        return PolicySettingsManager.getInstance().getAppliedSettingValue();
    }

    /**
     * Returns the status of all the MSP settings
     */
    Map<String, Object> getMSPSettingsStatus() {
        ZENLogger.debug(TAG, "Getting status for the MSP settings");
        Map<String, Object> mspSettingsStatusValue = new HashMap<>();
        DevicePolicyManager mDPM = ZENworksApp.getInstance().getDevicePM();
        ComponentName componentName = ZENworksApp.getInstance().getDeviceAdminReceiver();
        Context context = ZENworksApp.getInstance().getContext();
        // The managed-profile handler is always queried, whatever the Android version.
        mspSettingsStatusValue.putAll(MSPModeHandlerFactory.getInstance().createMSPModeHandler("ManagedProfile", mDPM, componentName, context, true, false).getAppliedSettingsValue());
        // getParentProfileInstance exists from API 24 (N), so the parent profile is read only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LaunchIntentHelper.getInstance().isFromManagedProfile()) {
                // The parent-profile manager applies to the device outside the work profile, so
                // its "Device" values are merged in too, replacing any managed-profile entry with
                // the same key.
                mDPM = mDPM.getParentProfileInstance(componentName);
                mspSettingsStatusValue.putAll(MSPModeHandlerFactory.getInstance().createMSPModeHandler("Device", mDPM, componentName, context, false, false).getAppliedSettingsValue());
            }
        }
        return mspSettingsStatusValue;
    }

    /**
     * Returns a JSON file
     *
     * @param settingsStatus - values to be written on the file
     */
    File generateJsonFile(Map<String, Object> settingsStatus) throws Exception {
        // The name joins the enrollment GUID, user name and device model with hyphens; for example
        // GUID "abc", user "u" and model "Pixel" give "abc-u-Pixel.json".
        String jsonFileName = ZENworksApp.getInstance().getEnrollDeviceGuid() + "-" + ZENworksApp.getInstance().getUserName() + "-" + Build.MODEL + ".json";
        String filePath = ZENworksApp.getInstance().getContext().getApplicationInfo().dataDir + File.separator + jsonFileName;
        ZENLogger.debug(TAG, "Creating the json file : {0}", filePath);
        File file = new File(filePath);
        ObjectMapper objectMapper = new ObjectMapper();
        // writeValue replaces any earlier file with the same name, so a repeat run starts fresh.
        objectMapper.writeValue(file, settingsStatus);
        return file;
    }

    /**
     * The configured Android device acts as an FTP client and uploads the file to an FTP server; the
     * settings ftpServerHost, ftpServerPort and ftpServerUser name it
     *
     * @param file - JSON file with the settings status
     */
    boolean uploadFileToFTPServer(File file) {
        ConfigManager configManager = ConfigManager.getInstance();
        String server = configManager.retrieveString("ftpServerHost", "10.71.66.198");
        // A non-numeric port setting throws NumberFormatException, which this method does not
        // catch, so initiateProcess logs it and returns false.
        int port = Integer.parseInt(configManager.retrieveString("ftpServerPort", "21"));
        String user = configManager.retrieveString("ftpServerUser", "ftpuser");
        String pass = "FTP_PASSWORD_PLACEHOLDER";
        FTPClient ftp = new FTPClient();
        boolean uploadSuccess = false;
        try {
            ZENLogger.debug(TAG, "Connecting to FTP server : {0}", server);
            ftp.connect(server, port);
            ZENLogger.debug(TAG, "After connect reply from server : {0}", ftp.getReplyString());
            // Login runs only when both user and password are non-empty; otherwise the store goes
            // ahead without a login.
            if (user != null && pass != null) {
                if (!user.isEmpty() && !pass.isEmpty()) {
                    ftp.login(user, pass);
                    ZENLogger.debug(TAG, "After login reply from server : {0}", ftp.getReplyString());
                }
            }
            // In passive mode the client opens the data connection to the server, instead of
            // waiting for the server to connect back to the device.
            ftp.enterLocalPassiveMode();
            // Binary type sends the JSON bytes unchanged, with no ASCII line-ending translation.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            try (InputStream inputStream = new FileInputStream(file);) {
                // Stores under the bare file name in the server's current directory; storeFile
                // returns true only on a positive completion reply.
                uploadSuccess = ftp.storeFile(file.getName(), inputStream);
                ZENLogger.debug(TAG, "After file upload reply from server : {0}", ftp.getReplyString());
            }
        } catch (IOException e) {
            ZENLogger.debug(TAG, "", e);
        } finally {
            try {
                if (ftp.isConnected()) {
                    ftp.disconnect();
                }
                // The local JSON file is deleted whether or not the upload worked, so each run has
                // to generate it again.
                if (file.exists()) {
                    file.delete();
                }
            } catch (IOException e) {
                ZENLogger.debug(TAG, "", e);
            }
        }
        return uploadSuccess;
    }
}

/*
 * Handles the Android enterprise work profile DM command by recording the status endpoint URI,
 * obtaining a setup status from the enterprise sync task when the device supports it, and posting
 * that status to the server. A successful post is remembered under
 * "CURRENT_ANDROIDSTATUS_AT_SERVER", and a failed one may notify the UI that enrollment failed.
 * The returned code tells the caller whether to stop processing further DM commands.
 */
package com.novell.zapp.devicemanagement.handlers.enterprise;

import com.novell.zapp.devicemanagement.handlers.BaseDMCommandHandler;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSyncTask;
import com.novell.zapp.enterprise.profileSetUp.AndroidEnterpriseStatusEndpointsStorer;
import com.novell.zapp.enterprise.profileSetUp.AndroidEnterpriseStatusSender;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zapp.plugins.ReversePlugin;
import com.novell.zenworks.android.AndroidDeviceConstants.AndroidStatus;
import com.novell.zenworks.mobile.PushNotificationPayLoad;

public class AndroidEnterpriseCommandHandler extends BaseDMCommandHandler {

    private final String TAG = AndroidEnterpriseCommandHandler.class.getSimpleName();

    public AndroidEnterpriseCommandHandler() {
        helperInstance = Helper.getInstance();
        restInvoker = new RestInvoker();
    }

    @Override
    public StatusCode doGet(String serverUri) {
        return null;
    }

    @Override
    public StatusCode doPost(String serverUri) {

        // Stored before any check, so the URI is saved even when the device is not capable or no
        // status is posted.
        AndroidEnterpriseStatusEndpointsStorer.storeAFWStatusEndpointURI(serverUri);

        AndroidStatus status = AndroidStatus.UNKNOWN;

        StatusCode statusCode = StatusCode.SUCCESS;
        boolean exitDMCmdsExecution = false;

        ConfigManager configManager = ConfigManager.getInstance();
        // Checking if OS support work profile setup
        if (LaunchIntentHelper.getInstance().isAFWCapable()) {
            IEnterpriseSyncTask enterpriseTask = EnterpriseTaskManager.getInstance().getEnterpriseSyncTaskManager();
            // A capable device stops further DM command processing unless the status below turns
            // out to be PROFILE_LINKED_WITH_ACCOUNT.
            exitDMCmdsExecution = true;
            status = enterpriseTask.processForWorkEnvDMCommand();
        } else {
            ZENLogger.debug(TAG, "Device does not support enterprise capability, sending status: not_supported");
            // Not supported
            status = AndroidStatus.NOT_SUPPORTED;
        }

        // UNKNOWN means there is nothing to report, so no post is made; on a capable device the
        // method then still returns EXIT_PROCESS_DMCOMMAND.
        if (status != AndroidStatus.UNKNOWN) {
            // send status to server
            statusCode = AndroidEnterpriseStatusSender.getInstance().postProfileCreationProgressToServer(status);
            ZENLogger.debug(TAG, "Status of call made to server for sending profile creation status: {0}", statusCode);
            if (statusCode == StatusCode.SUCCESS) {
                configManager.setString("CURRENT_ANDROIDSTATUS_AT_SERVER", status.name());
                // Once the profile is linked, the exit flag is cleared, the status URI is dropped
                // and a forced sync runs, so SUCCESS is returned instead of the exit code.
                if (status == AndroidStatus.PROFILE_LINKED_WITH_ACCOUNT) {
                    ZENLogger.debug(TAG, "Forcefully doing sync and removing status uri");
                    exitDMCmdsExecution = false;
                    AndroidEnterpriseStatusEndpointsStorer.removeAFWStatusEndpointURI();
                    SyncManager.getInstance().performSync("sync", true, null);
                }
            } else {
                try {
                    // Report the error to UI layer
                    // If we don't have device details or enrollment is pending, the device is getting enrolled

                    String deviceDetails = ConfigManager.getInstance().retrieveString("deviceDetails", null);
                    // Missing device details, or details still marked as pending enrollment, are
                    // taken to mean the device is still enrolling; otherwise the failure code is
                    // only returned.
                    if (deviceDetails == null || deviceDetails.contains("deviceStatus.enrollmentPending")) {
                        ZENLogger.debug(TAG, "Sending enrollment failed to UI layer as device is not yet enrolled.");
                        ReversePlugin.sendEnrollmentFailed();
                    }
                } catch (Exception e) {
                    ZENLogger.error(TAG, "Unable to send enrollment failed notification in UI");
                }
            }
        }

        // The exit code replaces whatever the post returned, failures included.
        if (exitDMCmdsExecution) {
            statusCode = StatusCode.EXIT_PROCESS_DMCOMMAND;
        }
        return statusCode;
    }

    @Override
    public StatusCode performAction(String actionType, PushNotificationPayLoad payload) {
        return null;
    }
}

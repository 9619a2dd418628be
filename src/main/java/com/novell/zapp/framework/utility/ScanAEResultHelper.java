/*
 * Acts on the status code returned by an Android Enterprise scan for a given activity. An assigned
 * status hands off to the enterprise sync task manager. A user-creation failure, or a non-success
 * status that the default handler does not take, shows a modal error dialog. Confirming that
 * dialog reports a user-creation failure to the server in the background and closes the app once
 * the report succeeds. SUCCESS leads to no action.
 */
package com.novell.zapp.framework.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.novell.zapp.R;
import com.novell.zapp.callback.handlers.CallBackHandler;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.interfaces.IEnterpriseSyncTask;
import com.novell.zapp.enterprise.profileSetUp.ProfileCreationStatusAsyncSender;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.launch.AppReloginInitiator;
import com.novell.zapp.launch.LaunchIntentHelper;
import com.novell.zenworks.android.AndroidDeviceConstants;

/*
* Utility class to perform various actions based on the 
* result of scan AE operation.
 */
public class ScanAEResultHelper {

    StatusCode result;
    Activity activity;
    private static final String TAG = ScanAEResultHelper.class.getSimpleName();

    public ScanAEResultHelper(Activity activity, StatusCode statusCode) {
        this.activity = activity;
        this.result = statusCode;
    }

    public void handleResult() {
        ZENLogger.debug(TAG, "Handling status code : " + result);

        // The specific statuses are tested before the generic non-success branch, so they never
        // reach the default error handler.
        if (result == StatusCode.ANDROID_ENTERPRISE_ASSIGNED) {
            IEnterpriseSyncTask iEnterpriseSyncTask = EnterpriseTaskManager.getInstance().getEnterpriseSyncTaskManager();
            iEnterpriseSyncTask.onScanAESuccess(activity);
        } else if (result == StatusCode.ANDROID_ENTERPRISE_USER_CREATION_FAILED) {
            showFailureDialog(EnterpriseUtil.getInstance().getResourceItem("profile_or_usercreate_failure"), true);
        } else if (result != StatusCode.SUCCESS) {
            // Returns whether the default handler dealt with the status itself; only when it did
            // not does the generic failure dialog appear.
            boolean handled = EnterpriseUtil.handleDefaultError(result, activity);
            if (!handled) {
                showFailureDialog(EnterpriseUtil.getInstance().getResourceItem("profile_or_usercreate_failure"), true);
            }

        }
    }

    public void showFailureDialog(final int messageID, final boolean sendUserCreationFailure) {
        // An enum constant is a single shared instance, so setting its failure reason changes what
        // every other user of USER_CREATION_FAILURE sees.
        final AndroidDeviceConstants.AndroidStatus androidStatus = AndroidDeviceConstants.AndroidStatus.USER_CREATION_FAILURE;
        androidStatus.setPolicyStatusFailureReason(EnterpriseUtil.getInstance().getResourceString("user_creation_failure"));

        // Dialogs must be created on the UI thread, so building and showing are posted there
        // whichever thread calls this method.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // With setCancelable(false), back presses and outside taps do not dismiss the
                    // dialog; only the positive button closes it.
                    builder.setMessage(messageID)
                            .setTitle(R.string.error)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // When false, the button only dismisses the dialog and nothing
                                    // is sent.
                                    if (sendUserCreationFailure) {
                                        final ProfileCreationStatusAsyncSender androidStatusSender = new ProfileCreationStatusAsyncSender(androidStatus, new CallBackHandler(activity) {
                                            @Override
                                            protected void actOnStatus(StatusCode statusCode) {
                                                // Only a successful report closes the app; any other
                                                // status leaves the activity open with the dialog
                                                // gone.
                                                if (statusCode == StatusCode.SUCCESS) {
                                                    ZENLogger.debug(TAG, "AndroidStatus {0} to server. Status Code : {1}", androidStatus.name(), statusCode);
                                                    closeApp();
                                                }
                                            }

                                            @Override
                                            public String getName() {
                                                return "AndroidStatusSender";
                                            }
                                        });
                                        androidStatusSender.execute();
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    // Any exception while building or showing the dialog is logged at debug level,
                    // and no dialog appears.
                    ZENLogger.debug(TAG, "exception occurred while showing error dialog", e);
                }

            }
        });
    }

    public LaunchIntentHelper getLaunchIntentHelper() {
        return LaunchIntentHelper.getInstance();
    }

    public AppReloginInitiator getAppReloginInitiator() {
        return AppReloginInitiator.getInstance();
    }

    /**
     * finishAffinity finishes this activity and the activities below it in the current task that
     * share its affinity.
     */
    private void closeApp() {
        activity.finishAffinity();
    }
}

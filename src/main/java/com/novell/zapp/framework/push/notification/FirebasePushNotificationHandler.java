package com.novell.zapp.framework.push.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.framework.utility.UnEnrollDeviceAsyncTask;
import com.novell.zenworks.mobile.MobileCoreConstants;
import com.novell.zenworks.mobile.PushNotificationPayLoad;
import com.novell.zenworks.mobile.constants.MobileConstants;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Incoming messages are received here. The message's "payLoad" is a PushNotificationPayLoad: an
 * unenroll action unenrolls the device, a restart-sync action starts a sync, any other action (a
 * quick task) a quick-task sync, whose DM commands fetch and run the task.
 */
public class FirebasePushNotificationHandler extends FirebaseMessagingService {

    private static final String TAG = "FirebasePushNotificationHandler";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            PushNotificationPayLoad payLoad = new ObjectMapper().readValue(
                    remoteMessage.getData().get(MobileCoreConstants.PAYLOAD_STRING), PushNotificationPayLoad.class);
            ZENLogger.debug(TAG, "Pushed action: {0}", payLoad.getAction_type());
            if (MobileCoreConstants.ACTION_TYPE_ZMM_UNENROLL.equals(payLoad.getAction_type())) {
                new UnEnrollDeviceAsyncTask(payLoad).execute(ZENworksApp.getInstance().getEnrollServerUri(),
                        ZENworksApp.getInstance().getEnrollDeviceGuid());
                return;
            }
            SyncManager.getInstance().performSync(Constants.FCM_RESTART_SYNC.equals(payLoad.getAction_type())
                    ? MobileConstants.SyncType.SYNC.getValue() : MobileConstants.SyncType.QUICKTASK.getValue(), false, null);
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Could not read the pushed message", e);
        }
    }
}

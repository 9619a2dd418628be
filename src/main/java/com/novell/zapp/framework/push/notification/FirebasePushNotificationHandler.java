package com.novell.zapp.framework.push.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Incoming messages are received here and dropped.
 */
public class FirebasePushNotificationHandler extends FirebaseMessagingService {
    /**
     * The body is empty, so every message delivered to this service is ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}

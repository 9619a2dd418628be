/*
 * Stand-in for Firebase Cloud Messaging (a host service this machine lacks): nothing pushes here;
 * a message is delivered by calling onMessageReceived on the created service, as a test or the
 * start command does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Replacement for a class of Google's DPC support library that no registry serves: the service the
 * Play Store binds to and messages with the managed configurations of apps.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class ManagedConfigurationsProxy extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new ManagedConfigurationsProxyHandler(this)).getBinder();
    }
}

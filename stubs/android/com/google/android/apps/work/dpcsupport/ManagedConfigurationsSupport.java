/*
 * Replacement for a class of Google's DPC support library that no registry serves: turns on the
 * proxy through which the Play Store sets managed configurations (ManagedConfigurationsProxy).
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;

public class ManagedConfigurationsSupport {

    private final Context context;
    private final ComponentName admin;

    public ManagedConfigurationsSupport(Context context, ComponentName admin) {
        this.context = context.getApplicationContext();
        this.admin = admin;
    }

    public void enableManagedConfigurations() {
        ManagedConfigurationsProxyHandler.enable(context, admin);
    }
}

/*
 * Posts a debug notification through the shared builder when debugging was on at construction, and
 * does nothing otherwise.
 */
package com.novell.zapp.framework.utility;

import android.app.Notification;
import android.content.Intent;

/**
 * Notifications that help while debugging; they are posted only when debugging is on.
 */
public class MobileNotification {

    /**
     * Every debug notification uses this one id.
     */
    private static final int NOTIFICATION_ID_DEBUG = 4990;

    private final boolean isDebugOn;

    public MobileNotification(boolean isDebugOn) {
        this.isDebugOn = isDebugOn;
    }

    public void showDebugNotification(String title, String text) {
        if (!isDebugOn) {
            return;
        }
        // An empty Intent is attached, the notification is private on the lock screen, and it is
        // dismissed when tapped.
        new MobileNotificationUtil.MobileNotificationBuilder().setTitle(title).setDescription(text)
                .setIntent(new Intent()).setNotificationID(NOTIFICATION_ID_DEBUG)
                .setLockScreenVisibility(Notification.VISIBILITY_PRIVATE).setAutoCancel(true).build()
                .createNotification();
    }
}

package com.novell.zapp.framework.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.novell.zapp.ZappTestCase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MobileNotificationUtilTest extends ZappTestCase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static MobileNotificationUtil notification(boolean autoCancel) {
        return new MobileNotificationUtil.MobileNotificationBuilder().setTitle("Title").setDescription("Text")
                .setIntent(new Intent()).setNotificationID(1).setLockScreenVisibility(Notification.VISIBILITY_PRIVATE)
                .setVibrationReq(true).setEnableLights(true).setAutoCancel(autoCancel).build();
    }

    @Test
    public void belowAndroid8TheNotificationVibratesAndKeepsItsAutoCancelSetting() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            notification(false).createNotification();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertNotEquals(0, shown.defaults & Notification.DEFAULT_VIBRATE);
        assertEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
    }
}

/*
 * Checks that on an SDK below Android 8 a notification built by MobileNotificationUtil keeps the
 * vibration and auto-cancel choices given to its builder.
 */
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

    @Test
    public void belowAndroid8TheNotificationVibratesAndKeepsItsAutoCancelSetting() {
        // Lowering SDK_INT to N_MR1 makes the builder take its pre-Android 8 path. The finally
        // block puts SDK_INT back so later tests see the usual level even if building throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            new MobileNotificationUtil.MobileNotificationBuilder().setTitle("Title").setDescription("Text").setIntent(new Intent())
                    .setNotificationID(1).setVibrationReq(true).setAutoCancel(false).build().createNotification();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // The posted notification is read back by its ID of 1 from Robolectric's shadow
        // NotificationManager.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotEquals(0, shown.defaults & Notification.DEFAULT_VIBRATE);
        assertEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
    }
}

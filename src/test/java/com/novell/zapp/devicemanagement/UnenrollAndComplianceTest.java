/*
 * Tests compliance policies and unenroll under Robolectric. A recording shadow stores the flags of
 * any wipe request, with -1 meaning no wipe has happened. The compliance tests send restriction or
 * remediation maps through compliance and check the status the app posts back, which apps are
 * hidden, any wipe, and the unenroll request. The unenroll tests deliver a push message through
 * the push handler and wait for the steps that run in the background.
 */
package com.novell.zapp.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.google.firebase.messaging.RemoteMessage;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.enterprise.EnterpriseTest;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.push.notification.FirebasePushNotificationHandler;
import com.novell.zapp.framework.utility.StatusCode;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = EnterpriseTest.WipeRecordingShadow.class)
public class UnenrollAndComplianceTest extends ZappTestCase {

    /**
     * This key is sent and read back as-is in the restriction map and in its status.
     */
    private static final String RESTRICT = "mobileCompliancePolicy.restrictionType.restrictWorkApps.label";

    private DevicePolicyManager dpm;

    @Before
    public void enrolled() throws Exception {
        dpm = app.getDevicePM();
        shadowOf(dpm).setActiveAdmin(app.getDeviceAdminReceiver());
        // The wipe sentinel is reset before each test, so a wipe left over from an earlier test
        // cannot pass an await.
        EnterpriseTest.WipeRecordingShadow.wipeFlags = -1;
        enroll();
    }

    /** Sends the compliance policy in a sync and returns the status that the app posts back. */
    private JSONObject compliance(String maps) throws Exception {
        // The deviceUID must be the enrolled GUID. The test returns the whole body of the last
        // POST to /compliance.
        serveGetAndPost("mobilecompliancepolicy", "/compliance");
        serve("compliance.json", "{\"deviceUID\":\"" + app.getEnrollDeviceGuid() + "\"," + maps + "}");
        assertEquals(StatusCode.SUCCESS, sync());
        return lastPost("/compliance");
    }

    private boolean hidden(String packageName) {
        return dpm.isApplicationHidden(app.getDeviceAdminReceiver(), packageName);
    }

    @Test
    public void restrictWorkAppsHidesTheLaunchableAppsButTheKeptOnesAndShowsThemAgain() throws Exception {
        // As profile owner, applying the restriction hides the mail app and the system camera, but
        // the store and the browser stay visible. Removing the restriction shows the hidden apps
        // again.
        shadowOf(dpm).setProfileOwner(app.getDeviceAdminReceiver());
        installApp("com.example.mail", ApplicationInfo.FLAG_INSTALLED, true);
        installApp("com.android.vending", ApplicationInfo.FLAG_INSTALLED, true);
        installApp("com.android.chrome", ApplicationInfo.FLAG_INSTALLED, true);
        installApp("com.android.camera", ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_SYSTEM, true);
        JSONObject status = compliance("\"restrictionMap\":{\"" + RESTRICT + "\":\"APPLY\"}");
        assertEquals("APPLIED_SUCCESS", status.getJSONObject("restrictionSettingsStatus").getString(RESTRICT));
        assertTrue(hidden("com.example.mail"));
        assertTrue(hidden("com.android.camera"));
        assertFalse(hidden("com.android.vending"));
        assertFalse(hidden("com.android.chrome"));

        status = compliance("\"restrictionMap\":{\"" + RESTRICT + "\":\"REMOVE\"}");
        assertEquals("REMOVED_SUCCESS", status.getJSONObject("restrictionSettingsStatus").getString(RESTRICT));
        assertFalse(hidden("com.example.mail"));
        assertFalse(hidden("com.android.camera"));

        // a policy that cannot be read leaves no status to post
        compliance("\"restrictionMap\":{\"" + RESTRICT + "\":\"ENABLE\"}");
        // An unknown value such as ENABLE leads to no post, so the count stays at the two posts
        // from APPLY and REMOVE.
        assertEquals(2, requests("POST", "/compliance").size());
    }

    @Test
    public void remediationsUnenrollThenWipe() throws Exception {
        shadowOf(dpm).setDeviceOwner(app.getDeviceAdminReceiver());
        String factoryReset = "mobileCompliancePolicy.remediationType.factoryResetDevice.label";
        JSONObject status = compliance("\"remediationMap\":{\"" + factoryReset + "\":\"APPLY\"}");
        assertEquals("APPLIED_SUCCESS", status.getJSONObject("remediationSettingsStatus").getString(factoryReset));
        // The wipe happens in the background after the status is posted, so the test waits for the
        // sentinel to change. Factory reset uses WIPE_EXTERNAL_STORAGE, and it is preceded by an
        // unenroll GET whose query is deviceguid= followed by the GUID.
        await(() -> EnterpriseTest.WipeRecordingShadow.wipeFlags != -1);
        assertEquals(DevicePolicyManager.WIPE_EXTERNAL_STORAGE, EnterpriseTest.WipeRecordingShadow.wipeFlags);
        assertEquals(app.getEnrollDeviceGuid(), requests("GET", "/devices/unenroll/").get(0).query.replace("deviceguid=", ""));

        // The sentinel is reset so the second remediation can be awaited. Removing the profile
        // wipes with flags 0 and makes a second unenroll request.
        EnterpriseTest.WipeRecordingShadow.wipeFlags = -1;
        compliance("\"remediationMap\":{\"mobileCompliancePolicy.remediationType.removeAFWProfile.label\":\"APPLY\"}");
        await(() -> EnterpriseTest.WipeRecordingShadow.wipeFlags != -1);
        assertEquals(0, EnterpriseTest.WipeRecordingShadow.wipeFlags);
        assertEquals(2, requests("GET", "/devices/unenroll/").size());
    }

    /**
     * Builds a push data message whose payLoad JSON asks for Unenroll with the given
     * additionalInfo and hands it to a freshly set up push service.
     */
    private static void pushUnenroll(String additionalInfo) {
        Robolectric.setupService(FirebasePushNotificationHandler.class).onMessageReceived(new RemoteMessage(Collections.singletonMap(
                "payLoad", "{\"action_type\":\"Unenroll\",\"additionalInfo\":" + additionalInfo + "}")));
    }

    @Test
    public void unenrollInBasicModeClearsTheAppAndAsksForItsUninstall() throws Exception {
        // A rolled log file is created first, so the test can show that unenroll deletes every log
        // file, not only the current one.
        File logs = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File rolledLog = new File(logs, "zapp.1.log");
        assertTrue(rolledLog.createNewFile());
        pushUnenroll("{}");
        // Unenroll runs in the background, and clearing the stored GUID marks the point to check
        // from. With no owner set, the app is only deactivated as admin and posts notification
        // 4500, and no wipe occurs because the flags stay -1.
        await(() -> ConfigManager.getInstance().retrieveString("enrollDeviceGuid", null) == null);
        assertEquals(1, requests("GET", "/devices/unenroll/").size());
        assertFalse(rolledLog.exists());
        assertFalse(new File(logs, "zapp-central.log").exists());
        assertFalse(dpm.isAdminActive(app.getDeviceAdminReceiver()));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4500));
        assertEquals(-1, EnterpriseTest.WipeRecordingShadow.wipeFlags);
    }

    @Test
    public void unenrollOfAManagedDeviceWipesItWithTheResetProtectionWhenAsked() throws Exception {
        shadowOf(dpm).setDeviceOwner(app.getDeviceAdminReceiver());
        pushUnenroll("{\"wipeFRPData\":\"true\"}");
        await(() -> EnterpriseTest.WipeRecordingShadow.wipeFlags != -1);
        // wipeFRPData "true" adds WIPE_RESET_PROTECTION_DATA to WIPE_EXTERNAL_STORAGE, and the
        // stored GUID is cleared as well.
        assertEquals(DevicePolicyManager.WIPE_RESET_PROTECTION_DATA | DevicePolicyManager.WIPE_EXTERNAL_STORAGE,
                EnterpriseTest.WipeRecordingShadow.wipeFlags);
        assertNull(ConfigManager.getInstance().retrieveString("enrollDeviceGuid", null));
    }
}

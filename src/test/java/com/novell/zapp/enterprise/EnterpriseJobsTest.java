/*
 * Checks the work-environment (Android Enterprise) command paths and related flows on an enrolled
 * device with an active admin and managed-user support. workEnvironmentCommand() queues the status
 * command followed by a device-info GET to /next. Whether /next was requested shows if the sync
 * went past the first command. Other tests drive syncs from the app's page through PageBridge and
 * check the activities, dialogs, notifications, stored config and status posts that result. The
 * last test covers per-package permission grants.
 */
package com.novell.zapp.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.novell.zapp.PageBridge;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.enterprise.profileSetUp.AndroidEnterpriseStatusEndpointsStorer;
import com.novell.zapp.enterprise.profileSetUp.ProfileInstructionActivity;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.zapp;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class EnterpriseJobsTest extends ZappTestCase {

    private DevicePolicyManager dpm;

    @Before
    public void enrolled() throws Exception {
        dpm = app.getDevicePM();
        // Active admin and the managed-users feature are set before enroll(), so enrollment
        // already sees them.
        shadowOf(dpm).setActiveAdmin(app.getDeviceAdminReceiver());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        enroll();
    }

    /** Runs the work-environment command, then a device-info command, and returns the posted statuses. */
    private int[] workEnvironmentCommand() throws Exception {
        // The second command acts as a marker: a GET to /next appears only if the sync continued
        // after the work-environment command.
        serve("commands.json", "[{\"type\":\"HPOST\",\"serverUri\":\"/androidenterprise/status\",\"clientUri\":\"androidenterpriseprofile\"},"
                + "{\"type\":\"HGET\",\"serverUri\":\"/next\",\"clientUri\":\"deviceinfo\"}]");
        assertEquals(StatusCode.SUCCESS, sync());
        int[] statuses = new int[requests("POST", "/androidenterprise/status").size()];
        for (int i = 0; i < statuses.length; i++) {
            statuses[i] = new JSONObject(requests("POST", "/androidenterprise/status").get(i).bodyText()).getInt("afw_status");
        }
        return statuses;
    }

    @Test
    public void workEnvironmentCommandInBasicModeAsksTheUserAndStopsTheSync() throws Exception {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list means the app is not in the foreground. No status is posted,
        // notification 4600 carries the enrollment launch intent, and the sync stops before /next.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        assertEquals(0, workEnvironmentCommand().length);
        Intent notified = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(4600).contentIntent).getSavedIntent();
        assertEquals("ANDROID_ENROLLMENT_NOTIFICATION", notified.getStringExtra("launch_intent"));
        assertTrue(requests("GET", "/next").isEmpty());

        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // With the app's process at foreground importance, the same command starts the zapp
        // activity with SKIP_SCAN_AFW instead of notifying.
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activityManager).setProcesses(Collections.singletonList(foreground));
        workEnvironmentCommand();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(zapp.class.getName(), started.getComponent().getClassName());
        assertEquals("SKIP_SCAN_AFW", started.getStringExtra("launch_intent"));
    }

    @Test
    public void workEnvironmentCommandAsOwnerReportsTheProfileAndGoesOnOnceLinked() throws Exception {
        shadowOf(dpm).setProfileOwner(app.getDeviceAdminReceiver());
        // As profile owner with no work account linked, status 2 is posted and the sync still
        // stops before /next.
        assertEquals(2, workEnvironmentCommand()[0]);
        assertTrue(requests("GET", "/next").isEmpty());

        // A work account plus the stored account name and Play device id count as linked. The next
        // call posts 3, goes on to /next and clears the stored status URI.
        shadowOf(AccountManager.get(app)).addAccount(new Account("alice@example.com", "com.google.work"));
        ConfigManager.getInstance().setString("account_name", "alice@example.com");
        ConfigManager.getInstance().setString("PLAY_DEVICEID", "3f2a9c1d7b6e5a40");
        assertEquals(3, workEnvironmentCommand()[1]);
        assertEquals(1, requests("GET", "/next").size());
        assertNull(ConfigManager.getInstance().retrieveString("afwStatusServerUri", null));
    }

    @Test
    public void workEnvironmentCommandWithThePageOnTopOpensTheProfileInstructions() throws Exception {
        ActivityController<zapp> page = Robolectric.buildActivity(zapp.class).setup();
        workEnvironmentCommand();
        // The intent the command started is handed to the page already on top, which answers by
        // opening the profile instructions.
        page.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(ProfileInstructionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private zapp syncFromThePage() throws Exception {
        // Builds a fresh page and runs the page's sync action with no arguments. It waits until
        // that call's id has a reply before returning the activity.
        zapp activity = Robolectric.buildActivity(zapp.class).setup().get();
        PageBridge page = new PageBridge(activity);
        String sync = page.exec("ActionPlugin", "sync", "[]");
        await(() -> !page.messages(sync).isEmpty());
        return activity;
    }

    @Test
    public void scanResultOpensTheProfileInstructionsOrReportsTheFailedUser() throws Exception {
        zapp activity = syncFromThePage();
        // The activity start happens after the sync reply, so it is awaited rather than read at
        // once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ProfileInstructionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The endpoint is stored so the failure status can be posted. The served server.json
        // carries the user-creation-failure scan result.
        AndroidEnterpriseStatusEndpointsStorer.storeAFWStatusEndpointURI("/androidenterprise/status");
        serve("server.json", "{\"aeScan\":\"ANDROID_ENTERPRISE_USER_CREATION_FAILED\"}");
        zapp failed = syncFromThePage();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirming the dialog posts afw_status -3 and then finishes the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !requests("POST", "/androidenterprise/status").isEmpty());
        assertEquals(-3, new JSONObject(requests("POST", "/androidenterprise/status").get(0).bodyText()).getInt("afw_status"));
        await(failed::isFinishing);
    }

    @Test
    public void defaultErrorsAskToLogInAgainLeaveWithoutNetworkOrClearTheApp() throws Exception {
        zapp activity = Robolectric.buildActivity(zapp.class).setup().get();
        // UNAUTHORIZED is handled (true) and shows a dialog. GENERIC_FAILURE is left to the caller
        // (false). NO_NETWORK is handled by finishing the activity.
        assertTrue(EnterpriseUtil.handleDefaultError(StatusCode.UNAUTHORIZED, activity));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertFalse(EnterpriseUtil.handleDefaultError(StatusCode.GENERIC_FAILURE, activity));
        assertTrue(EnterpriseUtil.handleDefaultError(StatusCode.NO_NETWORK, activity));
        await(activity::isFinishing);

        // A new activity is needed because the first one is already finishing. The
        // policy-not-assigned error finishes it and clears the stored enrollment GUID.
        zapp cleared = Robolectric.buildActivity(zapp.class).setup().get();
        assertTrue(EnterpriseUtil.handleDefaultError(StatusCode.ANDROID_ENTERPRISE_POLICY_NOT_ASSIGNED, cleared));
        await(cleared::isFinishing);
        assertNull(ConfigManager.getInstance().retrieveString("enrollDeviceGuid", null));
    }

    @Test
    public void appPermissionsAreGrantedAndDeniedPerInstalledPackage() throws Exception {
        shadowOf(dpm).setDeviceOwner(app.getDeviceAdminReceiver());
        // Only mail is installed; notes in the reply has no installed package.
        installApp("com.example.mail", 0, false);
        serve("commands.json", "[{\"type\":\"HPOST\",\"serverUri\":\"/androidenterprise/permissions\",\"clientUri\":\"androidenterpriseproductpermission\"}]");
        // Package names carry an "app:" prefix. Per the assertions, a permission value of 1 ends
        // granted and 2 ends denied. The uninstalled notes package keeps the default grant state,
        // but a value is stored under its name.
        serve("androidenterprise/permissions.reply.json", "[{\"packageName\":\"app:com.example.mail\",\"version\":3,\"permissions\":"
                + "{\"android.permission.CAMERA\":1,\"android.permission.READ_CONTACTS\":2}},"
                + "{\"packageName\":\"app:com.example.notes\",\"version\":1,\"permissions\":{\"android.permission.CAMERA\":1}}]");
        assertEquals(StatusCode.SUCCESS, sync());
        assertEquals("[]", requests("POST", "/androidenterprise/permissions").get(0).bodyText());
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
                dpm.getPermissionGrantState(app.getDeviceAdminReceiver(), "com.example.mail", "android.permission.CAMERA"));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED,
                dpm.getPermissionGrantState(app.getDeviceAdminReceiver(), "com.example.mail", "android.permission.READ_CONTACTS"));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT,
                dpm.getPermissionGrantState(app.getDeviceAdminReceiver(), "com.example.notes", "android.permission.CAMERA"));
        assertNotNull(ConfigManager.getInstance().retrieveString("com.example.notes", null));
    }
}

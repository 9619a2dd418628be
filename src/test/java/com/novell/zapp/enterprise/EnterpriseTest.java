/*
 * Covers how the enterprise layer picks its managers by owner mode, how each mode leaves the
 * device, and the chain that runs after provisioning completes. WipeRecordingShadow is installed
 * for the whole class so wipeData flags can be read back. provisionedDevice() enrolls and sets
 * device or profile ownership, Google Play, a fixed ANDROID_ID and the status endpoint.
 * completeProvisioning() then fires the admin receiver's completion callback and drives the
 * completion screen. For a work profile it also runs the disable-app step. It returns the
 * afw_status values posted in order.
 */
package com.novell.zapp.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.UserManager;
import android.provider.Settings;

import com.novell.zapp.ZENworksDeviceAdminReceiver;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseSettingTaskManager;
import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseTaskManager;
import com.novell.zapp.enterprise.basicSetUp.BasicEnterpriseWipeTaskManager;
import com.novell.zapp.enterprise.core.EnterpriseCompletionActivity;
import com.novell.zapp.enterprise.core.EnterpriseSettingTaskManager;
import com.novell.zapp.enterprise.core.EnterpriseTaskManager;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceTaskManager;
import com.novell.zapp.enterprise.managedDeviceSetUp.ManagedDeviceWipeTaskManager;
import com.novell.zapp.enterprise.profileSetUp.AndroidEnterpriseStatusEndpointsStorer;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileTaskManager;
import com.novell.zapp.enterprise.profileSetUp.ManagedProfileWipeTaskManager;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.Constants;
import com.novell.zapp.server.ManagementServer;
import com.novell.zapp.zapp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDevicePolicyManager;

@Config(shadows = EnterpriseTest.WipeRecordingShadow.class)
public class EnterpriseTest extends ZappTestCase {

    /** Keeps the flags of the last wipe, which the platform's shadow only counts. */
    @Implements(DevicePolicyManager.class)
    public static class WipeRecordingShadow extends ShadowDevicePolicyManager {
        /**
         * Static, so the last recorded flags are shared by all instances; -1 means no wipe was
         * recorded.
         */
        public static int wipeFlags = -1;

        @Implementation
        @Override
        protected void wipeData(int flags) {
            wipeFlags = flags;
            // Calling through keeps the base shadow's own wipe tracking.
            super.wipeData(flags);
        }
    }

    private DevicePolicyManager dpm;
    private ShadowDevicePolicyManager shadowDpm;

    @Before
    public void admin() {
        dpm = app.getDevicePM();
        shadowDpm = shadowOf(dpm);
    }

    @Test
    public void managersFollowTheOwnerMode() {
        // The same instance answers differently after each owner change, so the mode is checked
        // per call. With no owner, every manager is the basic one.
        EnterpriseTaskManager managers = EnterpriseTaskManager.getInstance();
        assertTrue(managers.getEnterpriseTaskManager() instanceof BasicEnterpriseTaskManager);
        assertTrue(managers.getEnterpriseWipeTaskManager() instanceof BasicEnterpriseWipeTaskManager);
        assertTrue(managers.getEnterpriseSettingTaskManager() instanceof BasicEnterpriseSettingTaskManager);

        shadowDpm.setProfileOwner(app.getDeviceAdminReceiver());
        assertTrue(managers.getEnterpriseSyncTaskManager() instanceof ManagedProfileTaskManager);
        assertTrue(managers.getEnterpriseWipeTaskManager() instanceof ManagedProfileWipeTaskManager);
        assertTrue(managers.getEnterpriseSettingTaskManager() instanceof EnterpriseSettingTaskManager);

        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        // Compares the exact class, so a subclass of ManagedDeviceTaskManager would fail here.
        assertTrue(managers.getEnterpriseTaskManager().getClass() == ManagedDeviceTaskManager.class);
        assertTrue(managers.getEnterpriseWipeTaskManager() instanceof ManagedDeviceWipeTaskManager);
    }

    @Test
    public void basicModeLeavesWithAnUninstallNoticeAndManagedModesWipe() {
        shadowDpm.setActiveAdmin(app.getDeviceAdminReceiver());
        // Basic mode deactivates the admin and posts notification 4500, whose intent points at
        // this app's package URI.
        new BasicEnterpriseWipeTaskManager().uninstallApp(true);
        assertFalse(app.isAdminActive());
        Intent uninstall = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(4500).contentIntent).getSavedIntent();
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());

        shadowDpm.setActiveAdmin(app.getDeviceAdminReceiver());
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        new ManagedDeviceWipeTaskManager().uninstallApp(true);
        // A device-owner wipe passes both flags; the work-profile wipe that follows passes 0,
        // which overwrites the recorded value.
        assertEquals(DevicePolicyManager.WIPE_RESET_PROTECTION_DATA | DevicePolicyManager.WIPE_EXTERNAL_STORAGE, WipeRecordingShadow.wipeFlags);
        new ManagedProfileWipeTaskManager().uninstallApp(true);
        assertEquals(0, WipeRecordingShadow.wipeFlags);
    }

    private void provisionedDevice(boolean workProfile) throws Exception {
        // Enrolls before ownership is set, so enrollment runs as in basic mode.
        enroll();
        if (workProfile) {
            shadowDpm.setProfileOwner(app.getDeviceAdminReceiver());
            // A work profile also marks the user as a managed profile, alongside profile
            // ownership.
            shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        } else {
            shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        }
        installGooglePlay(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7b6e5a40");
        // Status posts then go to /androidenterprise/status, which completeProvisioning() reads
        // back.
        AndroidEnterpriseStatusEndpointsStorer.storeAFWStatusEndpointURI("/androidenterprise/status");
    }

    /** Completes the provisioning and runs the completion screen until the app's page opens again. */
    private List<Integer> completeProvisioning() throws Exception {
        new ZENworksDeviceAdminReceiver().onProfileProvisioningComplete(app, new Intent());
        Intent completion = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterpriseCompletionActivity.class.getName(), completion.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(EnterpriseCompletionActivity.class, completion).setup().get();
        // Peeks without consuming, so the request can still be checked and taken below.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        if (request != null && Constants.DISABLE_APP.equals(request.intent.getAction())) {
            // the work profile's screen has the personal copy of the app step back
            shadowOf(app).getNextStartedActivity();
            // Takes the same start from both the app's and the screen's records, so the await
            // below sees only the later page relaunch.
            shadowOf(screen).getNextStartedActivityForResult();
            // Resolves the activity that handles DISABLE_APP, starts it with the same intent and
            // passes its result code back to the completion screen.
            String personal = app.getPackageManager().resolveActivity(request.intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
            Activity stepBack = Robolectric.buildActivity(Class.forName(personal).asSubclass(Activity.class), request.intent).setup().get();
            shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(stepBack).getResultCode(), null);
        }
        // The page relaunch happens asynchronously after the chain finishes.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(zapp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        List<Integer> statuses = new ArrayList<>();
        // Collects every status POST of the test in order.
        for (ManagementServer.Request post : requests("POST", "/androidenterprise/status")) {
            statuses.add(new JSONObject(post.bodyText()).getInt("afw_status"));
        }
        return statuses;
    }

    @Test
    public void provisioningCompletionRunsTheAccountChainAndReportsEachStage() throws Exception {
        provisionedDevice(false);
        List<Integer> statuses = completeProvisioning();

        // A device owner posts 1 then 3. The chain creates the managed Play account once, fetches
        // the auth token once, and adds one work account. It stores the account, marks
        // provisioning done and grants READ_PHONE_STATE to the app.
        assertEquals(List.of(1, 3), statuses);
        assertEquals(1, requests("POST", "/androidenterprise/createmanagedgoogleplayaccount").size());
        assertEquals(1, requests("GET", "/androidenterprise/authtoken").size());
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.google.work").length);
        assertNotNull(ConfigManager.getInstance().retrieveString("account_name", null));
        assertTrue(EnterpriseUtil.getInstance().isManagedAccountProvisioned());
        assertTrue(ConfigManager.getInstance().retrieveBoolean("managed_device_provisioned", false));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED, dpm.getPermissionGrantState(
                app.getDeviceAdminReceiver(), app.getPackageName(), android.Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void workProfileCompletionTurnsOffThePersonalAppThenRunsTheAccountChain() throws Exception {
        provisionedDevice(true);
        // A work profile posts 2 then 3 and leaves this app's zapp component disabled.
        assertEquals(List.of(2, 3), completeProvisioning());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, zapp.class)));
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.google.work").length);
    }

    @Test
    public void chainGoesOnFromTheSavedStage() throws Exception {
        provisionedDevice(false);
        // With a saved stage of 2, only 3 is posted and the account-creation POST is skipped, yet
        // the work account is still added.
        ConfigManager.getInstance().setInt("WorkCreationStatus", 2);
        assertEquals(List.of(3), completeProvisioning());
        assertTrue(requests("POST", "/androidenterprise/createmanagedgoogleplayaccount").isEmpty());
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.google.work").length);
    }
}

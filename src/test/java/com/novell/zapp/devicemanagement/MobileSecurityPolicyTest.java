/*
 * Tests how the app applies a mobile security policy sent in a sync, what it reports back for each
 * setting, and the notifications it posts. The setup in admin makes the app an active admin and
 * reports a secure lock screen before enroll. Each test then adds a device or profile owner and
 * sends a policy through applyPolicy. The tests check device password settings and encryption,
 * work-profile keys and single sign-on, reactions to password expiry, fetching the email policy,
 * and uploading the settings status to a local FTP server.
 */
package com.novell.zapp.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.UserManager;

import com.novell.zapp.ParentProfileShadow;
import com.novell.zapp.ZENworksDeviceAdminReceiver;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.devicemanagement.handlers.FTPSettingsStatusUploader;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.StatusCode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDevicePolicyManager;

@Config(shadows = ParentProfileShadow.class)
public class MobileSecurityPolicyTest extends ZappTestCase {

    /**
     * Password quality is given as a ";"-separated list, and the minimum length is given as a
     * string while the other numbers are plain ints. Both forms are part of what is being parsed.
     */
    private static final String DEVICE_POLICY = "\"OrderedPasswordQuality\":\"Numeric;AlphaNumeric\",\"MinimumPasswordLength\":\"20\","
            + "\"PasswordHistory\":5,\"PasswordExpirationDays\":30,\"InactiveDeviceLockTimeoutMins\":5,\"MaxUnlockAttempts\":10";

    private DevicePolicyManager dpm;
    private ShadowDevicePolicyManager shadowDpm;

    @Before
    public void admin() throws Exception {
        // The admin and the secure-lock-screen feature are set before enroll, so enrollment and
        // every later sync see them in place.
        dpm = app.getDevicePM();
        shadowDpm = shadowOf(dpm);
        shadowDpm.setActiveAdmin(app.getDeviceAdminReceiver());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN, true);
        enroll();
    }

    /** Sends the policy in a sync and returns the status that the app posts back. */
    private JSONObject applyPolicy(String settings) throws Exception {
        serveGetAndPost("mobilesecuritypolicy", "/mobilesecuritypolicy");
        serve("mobilesecuritypolicy.json", "{\"policyType\":\"MobileSecurityPolicy\",\"policyStatusGUID\":\"m1\",\"version\":\"1\",\"policySettings\":{" + settings + "}}");
        assertEquals(StatusCode.SUCCESS, sync());
        return lastPost("/mobilesecuritypolicy").getJSONObject("settingsStatus");
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * The setting name is passed as the assert message, so a failure shows which key was wrong.
     */
    private static void assertAll(JSONObject status, String expected, String... settings) throws Exception {
        for (String setting : settings) {
            assertEquals(setting, expected, status.getString(setting));
        }
    }

    @Test
    public void devicePasswordPolicyIsAppliedReportedAndUnEnforced() throws Exception {
        shadowDpm.setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE);
        JSONObject status = applyPolicy(DEVICE_POLICY + ",\"RequireEncryptionOnDevice\":true");
        // From "Numeric;AlphaNumeric" the app applies AlphaNumeric, and 20 requested characters
        // come back as a minimum length of 16. Thirty days is 30 × 86,400,000 = 2,592,000,000 ms,
        // and five minutes is 300,000 ms.
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC, dpm.getPasswordQuality(null));
        assertEquals(16, dpm.getPasswordMinimumLength(null));
        assertEquals(30 * 86400000L, dpm.getPasswordExpirationTimeout(null));
        assertEquals(5 * 60000L, dpm.getMaximumTimeToLock(null));
        assertTrue(dpm.getStorageEncryption(null));
        // The chosen quality also gets its own status entry, "AlphaNumeric", next to the list key.
        assertAll(status, "SUCCESS", "OrderedPasswordQuality", "AlphaNumeric", "MinimumPasswordLength", "PasswordHistory",
                "PasswordExpirationDays", "InactiveDeviceLockTimeoutMins", "MaxUnlockAttempts", "RequireEncryptionOnDevice");
        // The compliance checks fail because no password has been set and encryption stays
        // inactive. Notification 4100 then opens the start-encryption screen.
        assertAll(status, "FAILURE", "IsPasswordSufficient", "IsEncryptionActive");
        assertEquals(DevicePolicyManager.ACTION_START_ENCRYPTION, shadowOf(notification(4100).contentIntent).getSavedIntent().getAction());

        // A policy that holds only PasswordHistory resets what the first policy set: quality back
        // to 0, history length 0, encryption off, notification 4100 removed. Keys that were not
        // sent are still reported as SUCCESS.
        status = applyPolicy("\"PasswordHistory\":5");
        assertEquals(0, dpm.getPasswordQuality(null));
        assertEquals(0, dpm.getPasswordHistoryLength(null));
        assertFalse(dpm.getStorageEncryption(null));
        assertAll(status, "SUCCESS", "OrderedPasswordQuality", "PasswordHistory", "MaxUnlockAttempts", "RequireEncryptionOnDevice");
        assertNull(notification(4100));
    }

    @Test
    public void workProfileAppliesItsOwnKeysAndAsksForAWorkPasswordOnlyWithoutSingleSignOn() throws Exception {
        // Setting a profile owner on a managed profile makes the app read the AE-prefixed keys.
        // AEPasswordHistory 3 is what ends up in the password history length.
        shadowDpm.setProfileOwner(app.getDeviceAdminReceiver());
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        String policy = "\"OrderedPasswordQuality\":\"Numeric\",\"MinimumPasswordLength\":\"6\",\"AEOrderedPasswordQuality\":\"AENumeric\","
                + "\"AEMinimumPasswordLength\":\"6\",\"AEPasswordHistory\":3,\"AEMaxUnlockAttempts\":0,\"AEUseSingleSignOn\":";
        JSONObject status = applyPolicy(policy + "false");
        assertAll(status, "SUCCESS", "AEOrderedPasswordQuality", "AEMinimumPasswordLength", "AEMaxUnlockAttempts",
                "OrderedPasswordQuality", "MinimumPasswordLength");
        // With AEUseSingleSignOn false the setting is reported as IGNORED. Notification 4110 then
        // asks for a work-profile password, and 4100 asks for the parent-profile password.
        assertAll(status, "IGNORED", "AEUseSingleSignOn");
        assertEquals(3, dpm.getPasswordHistoryLength(null));
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(notification(4110).contentIntent).getSavedIntent().getAction());
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD, shadowOf(notification(4100).contentIntent).getSavedIntent().getAction());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With single sign-on on, the setting becomes SUCCESS and no work-password notification is
        // posted.
        status = applyPolicy(policy + "true");
        assertAll(status, "SUCCESS", "AEUseSingleSignOn", "AEOrderedPasswordQuality");
        assertNull(notification(4110));
    }

    @Test
    public void anExpiringPasswordIsNoticedUntilItIsChanged() throws Exception {
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        applyPolicy(DEVICE_POLICY);
        // The expiry start is moved back 31 days, one day past the policy's 30-day expiration,
        // before the receiver gets the expiring broadcast.
        ConfigManager.getInstance().setString("pwdExpStartTime", String.valueOf(System.currentTimeMillis() - 31 * 86400000L));
        ZENworksDeviceAdminReceiver receiver = new ZENworksDeviceAdminReceiver();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_PASSWORD_EXPIRING));
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(notification(4100).contentIntent).getSavedIntent().getAction());

        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_PASSWORD_CHANGED));
        assertNull(notification(4100));
        // After the password change the stored flag is false. The default passed in is true, so a
        // missing key would fail this check as well.
        assertFalse(ConfigManager.getInstance().retrieveBoolean("onPasswordExpiring", true));
    }

    @Test
    public void emailPolicyIsFetched() throws Exception {
        // A single HGET command from the command list is enough to make the sync issue one GET to
        // the email policy URI.
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/mobileemailpolicy\",\"clientUri\":\"mobileemailpolicy\"}]");
        assertEquals(StatusCode.SUCCESS, sync());
        assertEquals(1, requests("GET", "/mobileemailpolicy").size());
    }

    @Test
    public void settingsStatusIsUploadedToTheConfiguredFtpServer() throws Exception {
        // The policy is applied first so that a settings status exists to upload.
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        applyPolicy(DEVICE_POLICY);
        File home = Files.createTempDirectory("ftp").toFile();
        BaseUser user = new BaseUser();
        user.setName("ftpuser");
        user.setPassword("FTP_PASSWORD_PLACEHOLDER");
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port, and the real port is read back from the started
        // listener before it is stored for the uploader.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        FtpServer ftp = factory.createServer();
        ftp.start();
        // The server is stopped in finally, so it is shut down even if the upload or an assert
        // throws.
        try {
            ConfigManager.getInstance().setString("ftpServerHost", "127.0.0.1");
            ConfigManager.getInstance().setString("ftpServerPort", String.valueOf(factory.getListener("default").getPort()));
            assertTrue(new FTPSettingsStatusUploader().initiateProcess());
        } finally {
            ftp.stop();
        }
        File[] uploaded = home.listFiles();
        assertEquals(1, uploaded.length);
        // One file is written, named from the enrolled device GUID followed by "-". Its JSON holds
        // allowCamera as the string "true" and an AE minimum length of 16.
        assertTrue(uploaded[0].getName().startsWith(app.getEnrollDeviceGuid() + "-"));
        JSONObject json = new JSONObject(new String(Files.readAllBytes(uploaded[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("true", json.getString("allowCamera"));
        assertEquals(16, json.getInt("AEMinimumPasswordLength"));
        assertNotNull(json.get("AEPasswordHistory"));
    }
}

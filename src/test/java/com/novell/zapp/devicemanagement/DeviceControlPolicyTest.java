/*
 * Checks how a device control policy delivered by sync is applied and reported. Each test makes
 * the app's admin active, enrolls, and then picks device owner or profile owner. applyPolicy then
 * serves the policy through an HGET/HPOST command pair, runs a sync, and returns the per-setting
 * status from the app's last POST. The tests compare those statuses with the device state they
 * leave behind, including settings that a later policy drops, trust agent configuration and a
 * lowered SDK level.
 */
package com.novell.zapp.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.UserManager;

import com.novell.zapp.ParentProfileShadow;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.utility.Setting.DevicePolicyManagerUtil;
import com.novell.zapp.framework.utility.StatusCode;


import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.util.ReflectionHelpers;

public class DeviceControlPolicyTest extends ZappTestCase {

    /**
     * With a device owner, the first five settings come back SUCCESS, allowCopyPaste IGNORED and
     * allowTeleport APPNOTSUPPORTED. With a profile owner, only allowCopyPaste and allowCamera are
     * SUCCESS.
     */
    private static final String POLICY = "{\"allowConfigBluetooth\":false,\"allowCamera\":false,"
            + "\"setMasterVolumeMuted\":true,\"autoTime\":false,\"allowUSBStorage\":false,"
            + "\"allowCopyPaste\":false,\"allowTeleport\":true}";

    private DevicePolicyManager dpm;
    private ShadowDevicePolicyManager shadowDpm;

    /**
     * The admin must be active before enroll; each test sets the owner afterwards.
     */
    @Before
    public void admin() throws Exception {
        dpm = app.getDevicePM();
        shadowDpm = shadowOf(dpm);
        shadowDpm.setActiveAdmin(app.getDeviceAdminReceiver());
        enroll();
    }

    /** Sends the policy in a sync and returns the status that the app posts back. */
    private JSONObject applyPolicy(String settings) throws Exception {
        // The commands make the next sync GET the policy file and then POST its status to the same
        // path.
        serveGetAndPost("devicecontrolpolicy", "/devicecontrolpolicy");
        serve("devicecontrolpolicy.json", "{\"policyType\":\"DeviceControlPolicy\",\"mdmmode\":\"MANAGED_DEVICE\","
                + "\"policyStatusGUID\":\"p1\",\"version\":\"2\",\"policySettings\":" + settings + "}");
        // The POST must echo the policyStatusGUID "p1" from the served file, showing the status
        // belongs to this policy.
        assertEquals(StatusCode.SUCCESS, sync());
        JSONObject status = lastPost("/devicecontrolpolicy");
        assertEquals("p1", status.getString("policyStatusGUID"));
        return status.getJSONObject("settingsStatus");
    }

    /**
     * Reads the restriction from the UserManager, where the app's policy settings land.
     */
    private boolean restricted(String restriction) {
        return ((UserManager) app.getSystemService(UserManager.class)).hasUserRestriction(restriction);
    }

    @Test
    public void deviceOwnerAppliesEachKindOfSettingAndReportsIt() throws Exception {
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        JSONObject status = applyPolicy(POLICY);
        for (String applied : new String[]{"allowConfigBluetooth", "allowCamera", "setMasterVolumeMuted", "autoTime", "allowUSBStorage"}) {
            assertEquals(applied, "SUCCESS", status.getString(applied));
        }
        assertEquals("IGNORED", status.getString("allowCopyPaste"));
        assertEquals("APPNOTSUPPORTED", status.getString("allowTeleport"));
        assertTrue(restricted(UserManager.DISALLOW_CONFIG_BLUETOOTH));
        assertFalse(restricted(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE));
        // allowCamera false disables the camera, autoTime false turns off automatic time, and
        // allowUSBStorage false writes "0" to the global setting.
        assertTrue(dpm.getCameraDisabled(null));
        assertFalse(dpm.getAutoTimeEnabled(app.getDeviceAdminReceiver()));
        assertEquals("0", DevicePolicyManagerUtil.getInstance().getGlobalSetting("usb_mass_storage_enabled"));
    }

    @Test
    public void profileOwnerIgnoresDeviceOnlySettings() throws Exception {
        shadowDpm.setProfileOwner(app.getDeviceAdminReceiver());
        JSONObject status = applyPolicy(POLICY);
        // Copy-paste across profiles applies only to a profile owner, which is why the
        // device-owner test saw IGNORED and no restriction.
        assertEquals("SUCCESS", status.getString("allowCopyPaste"));
        assertEquals("SUCCESS", status.getString("allowCamera"));
        for (String ignored : new String[]{"allowConfigBluetooth", "setMasterVolumeMuted", "autoTime", "allowUSBStorage"}) {
            assertEquals(ignored, "IGNORED", status.getString(ignored));
        }
        assertTrue(restricted(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE));
        assertFalse(restricted(UserManager.DISALLOW_CONFIG_BLUETOOTH));
    }

    @Test
    public void aSettingRemovedFromThePolicyIsReset() throws Exception {
        shadowDpm.setProfileOwner(app.getDeviceAdminReceiver());
        // The first sync disables the camera, disallows copy-paste and turns verify apps off, so
        // ENSURE_VERIFY_APPS is absent.
        applyPolicy("{\"allowCamera\":false,\"allowCrossProfileContactSearch\":true,\"allowCopyPaste\":false,\"allowVerifyApps\":false}");
        assertTrue(dpm.getCameraDisabled(null));
        assertFalse(restricted(UserManager.ENSURE_VERIFY_APPS));

        // The second policy names only allowPrinting. Every setting from the first policy must
        // return to its default: camera on, contact search not disabled, copy-paste allowed and
        // ENSURE_VERIFY_APPS set again.
        JSONObject status = applyPolicy("{\"allowPrinting\":true}");
        assertEquals("SUCCESS", status.getString("allowPrinting"));
        assertFalse(dpm.getCameraDisabled(null));
        assertFalse(DevicePolicyManagerUtil.getInstance().getCrossProfileContactsSearchDisabled());
        assertFalse(restricted(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE));
        assertTrue(restricted(UserManager.ENSURE_VERIFY_APPS));
    }

    /**
     * ParentProfileShadow keeps trust agent configurations per admin and agent, and returns null
     * when none is stored, so both the read-back and the cleared case can be checked.
     */
    @Test
    @Config(shadows = ParentProfileShadow.class)
    public void googleSmartLockConfiguresItsTrustAgentAndClearsItWhenRemoved() throws Exception {
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        ComponentName agent = new ComponentName("com.google.android.gms", "com.google.android.gms.auth.trustagent.GoogleTrustAgent");
        // Each entry of trustAgentConfigurationBeanMap becomes a nested bundle with its boolean
        // map, so "places" gets enabled true and "onbody" gets enabled false.
        JSONObject status = applyPolicy("{\"googleSmartLock\":{\"trustAgentName\":\"" + agent.getClassName() + "\","
                + "\"trustAgentPackageName\":\"" + agent.getPackageName() + "\",\"trustAgentConfigurationBean\":{"
                + "\"trustAgentConfigurationBeanMap\":{\"places\":{\"booleanMap\":{\"enabled\":true}},"
                + "\"onbody\":{\"booleanMap\":{\"enabled\":false}}}}}}");
        assertEquals("SUCCESS", status.getString("googleSmartLock"));
        List<PersistableBundle> applied = dpm.getTrustAgentConfiguration(app.getDeviceAdminReceiver(), agent);
        assertTrue(applied.get(0).getPersistableBundle("places").getBoolean("enabled"));
        assertFalse(applied.get(0).getPersistableBundle("onbody").getBoolean("enabled"));

        // This policy has no googleSmartLock entry, so the agent's configuration must be gone.
        applyPolicy("{\"allowCamera\":true}");
        assertNull(dpm.getTrustAgentConfiguration(app.getDeviceAdminReceiver(), agent));
    }

    @Test
    public void settingsAboveTheDeviceApiLevelAreNotSupported() throws Exception {
        shadowDpm.setDeviceOwner(app.getDeviceAdminReceiver());
        // SDK_INT is lowered to M: ambient display and data roaming restrictions are then
        // NOTSUPPORTED and not set, while network reset still succeeds.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            JSONObject status = applyPolicy("{\"allowConfigAmbientDisplay\":false,\"allowConfigDataRoaming\":false,\"allowNetworkReset\":false}");
            assertEquals("NOTSUPPORTED", status.getString("allowConfigAmbientDisplay"));
            assertEquals("NOTSUPPORTED", status.getString("allowConfigDataRoaming"));
            assertEquals("SUCCESS", status.getString("allowNetworkReset"));
            assertFalse(restricted(UserManager.DISALLOW_AMBIENT_DISPLAY));
        } finally {
            // Restores the raised level so the change does not outlast this test.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}

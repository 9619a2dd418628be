/*
 * Checks that the helper's managed-device and managed-profile answers follow the owner the device
 * policy manager reports. The answers are read live on each call, so the same helper instance
 * reflects owners set after it was obtained.
 */
package com.novell.zapp.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.novell.zapp.ZENworksApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDevicePolicyManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchIntentHelperTest {

    @Test
    public void modeFollowsTheOwnerThatTheDevicePolicyManagerReports() {
        LaunchIntentHelper helper = LaunchIntentHelper.getInstance();
        assertFalse(helper.isFromManagedDevice());
        assertFalse(helper.isFromManagedProfile());

        ZENworksApp app = ZENworksApp.getInstance();
        ShadowDevicePolicyManager dpm = shadowOf(app.getDevicePM());
        // With only a profile owner set, the helper reports a managed profile and not a managed
        // device.
        dpm.setProfileOwner(app.getDeviceAdminReceiver());
        assertTrue(helper.isFromManagedProfile());
        assertFalse(helper.isFromManagedDevice());

        // Once a device owner is also set, the device answer is true and the profile answer turns
        // false, even though the profile owner set earlier remains.
        dpm.setDeviceOwner(app.getDeviceAdminReceiver());
        assertTrue(helper.isFromManagedDevice());
        assertFalse(helper.isFromManagedProfile());
    }
}

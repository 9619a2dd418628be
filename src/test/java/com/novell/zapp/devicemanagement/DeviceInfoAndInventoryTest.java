/*
 * Tests, under Robolectric against the fake server from ZappTestCase, what the app reports about
 * the device. They cover the device-info groups it fills in and posts back, the inventory document
 * it fills from a server template and uploads, how installed apps are split into managed and
 * unmanaged, and how it reads its own process state. deviceInfoSync and inventorySync each run one
 * sync and reshape the first captured upload into a JSON object keyed by group or component type.
 * Device state must be set up, and enroll called, before these helpers run, because the sync reads
 * that state while it runs.
 */
package com.novell.zapp.devicemanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.novell.zapp.ZappTestCase;
import com.novell.zapp.devicemanagement.utility.RunningAppInfo;
import com.novell.zapp.devicemanagement.utility.inventory.collector.software.SoftwareInventoryCollector;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zapp.server.CertificateMaker;
import com.novell.zapp.server.InventoryUploads;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.softwarecomponents.ManagedApp;
import com.novell.zenworks.mobile.inventory.softwarecomponents.SoftwareComponent;

import java.security.KeyPair;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DeviceInfoAndInventoryTest extends ZappTestCase {

    /**
     * Every setting arrives as null and the app is expected to replace each one with a value.
     * NO_SUCH_KEY is a name the app does not know, so it shows what an unknown key turns into.
     */
    private static final String DEVICE_INFO = "{\"deviceID\":\"d1\",\"groups\":["
            + "{\"groupName\":\"BasicDeviceInfoSettings\",\"settings\":{\"OS_VERSION\":null,\"MODEL_NO\":null,\"BATTERY_CHARGE_LEVEL\":null,\"NO_SUCH_KEY\":null}},"
            + "{\"groupName\":\"TelephonySettingsGroup\",\"settings\":{\"CELLULAR_TECHNOLOGY\":null,\"IS_ROAMING\":null}},"
            + "{\"groupName\":\"AndroidEnterpriseSettingsGroup\",\"settings\":{\"AE_SUPPORTED\":null}},"
            + "{\"groupName\":\"AndroidDeviceBasicSettingsGroup\",\"settings\":{\"ANDROID_SECURITY_PATCH_LEVEL\":null}}]}";

    /**
     * Only the first POST to /deviceinfo is read, so each test may call this once. The groups
     * array is turned into a map from groupName to its settings object, so asserts can look a
     * group up by name instead of by position.
     */
    private JSONObject deviceInfoSync() throws Exception {
        serveGetAndPost("deviceinfo", "/deviceinfo");
        serve("deviceinfo.json", DEVICE_INFO);
        assertEquals(StatusCode.SUCCESS, sync());
        JSONObject groups = new JSONObject();
        JSONArray posted = new JSONObject(requests("POST", "/deviceinfo").get(0).bodyText()).getJSONArray("groups");
        for (int i = 0; i < posted.length(); i++) {
            groups.put(posted.getJSONObject(i).getString("groupName"), posted.getJSONObject(i).getJSONObject("settings"));
        }
        return groups;
    }

    @Test
    public void deviceInfoFillsEveryRequestedKey() throws Exception {
        enroll();
        // Granting READ_PHONE_STATE before the sync lets the telephony keys be filled. The
        // managed-users feature is what makes AE_SUPPORTED come back as "true".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        JSONObject groups = deviceInfoSync();
        assertEquals("15", groups.getJSONObject("BasicDeviceInfoSettings").getString("OS_VERSION"));
        assertEquals("robolectric", groups.getJSONObject("BasicDeviceInfoSettings").getString("MODEL_NO"));
        // Both a key the test environment cannot answer and a key the app does not know come back
        // as the same error string, not as null.
        assertEquals("error_while_fetching_data", groups.getJSONObject("BasicDeviceInfoSettings").getString("BATTERY_CHARGE_LEVEL"));
        assertEquals("error_while_fetching_data", groups.getJSONObject("BasicDeviceInfoSettings").getString("NO_SUCH_KEY"));
        assertEquals("GSM", groups.getJSONObject("TelephonySettingsGroup").getString("CELLULAR_TECHNOLOGY"));
        // Only presence is checked here, because the roaming flag and the patch level depend on
        // the environment.
        assertFalse(groups.getJSONObject("TelephonySettingsGroup").isNull("IS_ROAMING"));
        assertEquals("true", groups.getJSONObject("AndroidEnterpriseSettingsGroup").getString("AE_SUPPORTED"));
        assertFalse(groups.getJSONObject("AndroidDeviceBasicSettingsGroup").isNull("ANDROID_SECURITY_PATCH_LEVEL"));
    }

    @Test
    public void withoutPhoneStatePermissionTheTelephonyGroupStaysEmptyAndTheUserIsAsked() throws Exception {
        enroll();
        JSONObject telephony = deviceInfoSync().getJSONObject("TelephonySettingsGroup");
        assertTrue(telephony.isNull("CELLULAR_TECHNOLOGY") && telephony.isNull("IS_ROAMING"));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4300));
    }

    /**
     * Builds an empty child component with the given name, so the template can list hardware parts
     * without any values.
     */
    private static String child(String name) {
        return "{\"componentName\":\"" + name + "\",\"componentValuesMap\":{},\"mobileInventoryComponent\":{\"mobileInventoryProduct\":{}}}";
    }

    /**
     * Installs a single package first so the software collector finds it next to the app itself.
     * The template holds a known and an unknown hardware part, a lower-case "cpu", empty SOFTWARE
     * and MOBILE_DEVICE_INFO lists, and an unknown parent type. The first upload the fake server
     * records is read back as a map from componentType to childComponents.
     */
    private JSONObject inventorySync() throws Exception {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.versionName = "3.1";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = "com.example.mail";
        shadowOf(app.getPackageManager()).installPackage(mail);
        serveGetAndPost("inventory", "/inventory");
        serve("inventory.json", "{\"deviceGUID\":\"" + app.getEnrollDeviceGuid() + "\",\"parentComponents\":["
                + "{\"componentType\":\"SCANINFO\",\"childComponents\":[{\"componentName\":\"SCAN_INFO\",\"componentValuesMap\":{\"SCAN_ID\":\"7\"},"
                + "\"mobileInventoryComponent\":{\"mobileInventoryProduct\":{}}}]},"
                + "{\"componentType\":\"HARDWARE\",\"childComponents\":[" + child("SYSTEM") + "," + child("OPERATING_SYSTEM") + ","
                + child("cpu") + "," + child("MEMORY_MODULE") + "," + child("NO_SUCH_PART") + "]},"
                + "{\"componentType\":\"SOFTWARE\",\"childComponents\":[]},"
                + "{\"componentType\":\"MOBILE_DEVICE_INFO\",\"childComponents\":[]},"
                + "{\"componentType\":\"NO_SUCH_TYPE\",\"childComponents\":[]}]}");
        assertEquals(StatusCode.SUCCESS, sync());
        InventoryUploads.Upload upload = server.inventory().uploads().get(0);
        JSONObject parents = new JSONObject();
        JSONArray components = new JSONObject(upload.mif).getJSONArray("parentComponents");
        for (int i = 0; i < components.length(); i++) {
            parents.put(components.getJSONObject(i).getString("componentType"), components.getJSONObject(i).getJSONArray("childComponents"));
        }
        return parents;
    }

    @Test
    public void inventoryIsCollectedAndUploadedPlain() throws Exception {
        enroll();
        serve("server.json", "{\"currentAppCompatibleVersion\":\"4.0.0\",\"minAppCompatibleVersion\":\"2.0.0\"}");
        assertEquals(StatusCode.SUCCESS, sync());
        JSONObject parents = inventorySync();

        assertNull(server.inventory().uploads().get(0).headerVerified);
        // The unknown NO_SUCH_TYPE parent is dropped, so 5 template parents become 4.
        assertEquals(4, parents.length());
        JSONObject scan = parents.getJSONArray("SCANINFO").getJSONObject(0).getJSONObject("componentValuesMap");
        assertEquals("7", scan.getString("SCAN_ID"));
        // START is added by the app next to the SCAN_ID that came from the server, and it is
        // formatted as a date, then T, then a time.
        assertTrue(scan.getString("START").matches("\\d{4}-\\d\\d-\\d\\dT.*"));
        JSONArray hardware = parents.getJSONArray("HARDWARE");
        // NO_SUCH_PART is dropped, so 5 children become 4. The lower-case "cpu" keeps its place at
        // index 2 and gets values filled in.
        assertEquals(4, hardware.length());
        assertEquals("cpu", hardware.getJSONObject(2).getString("componentName"));
        assertFalse(hardware.getJSONObject(2).getJSONObject("componentValuesMap").length() == 0);
        String apps = parents.getJSONArray("SOFTWARE").toString();
        // The installed mail app is reported as UNMANAGED_APP with its package name and version
        // 3.1, and no app is marked MANAGED_APP in this setup.
        assertTrue(apps.contains("\"UNMANAGED_APP\"") && apps.contains("\"PACKAGENAME\":\"com.example.mail\"") && apps.contains("\"APP_VERSION\":\"3.1\""));
        assertFalse(apps.contains("\"MANAGED_APP\""));
        // MOBILE_DEVICE_INFO arrives with no children and comes back with exactly one.
        assertEquals(1, parents.getJSONArray("MOBILE_DEVICE_INFO").length());
    }

    @Test
    public void newServersGetASignedInventory() throws Exception {
        enroll();
        // A self-signed identity is stored under the alias IDENTITY, and the fake server is given
        // the matching certificate for this device GUID, so it can check the signature header of
        // an upload.
        KeyPair identity = CertificateMaker.newKeyPair();
        X509Certificate certificate = CertificateMaker.selfSigned(identity, "device");
        ZenTrustStore.getInstance().addPrivateKeyEntry("IDENTITY", identity.getPrivate(), new Certificate[]{certificate});
        server.inventory().setIdentity(app.getEnrollDeviceGuid(), certificate);
        assertEquals(StatusCode.SUCCESS, sync());
        // With the default server.json the sync stores 5.0.0 as the current server version, and
        // this is what makes the next inventory upload signed.
        assertEquals("5.0.0", ConfigManager.getInstance().retrieveString("serverCurrentCompatibleVersion", null));

        inventorySync();
        assertTrue(server.inventory().uploads().get(0).headerVerified);
    }

    /**
     * Runs the software collector on a SoftwareComponent whose only child is a ManagedApp template
     * carrying the server's identifier list. The collector replaces the children, and each one is
     * turned into "package=componentName". Sorting them in a TreeSet gives a fixed order that a
     * single string compare can check.
     */
    private String appsAs(String managedIdentifiers) {
        SoftwareComponent software = new SoftwareComponent();
        ManagedApp template = new ManagedApp();
        template.getComponentValuesMap().put("MANADED_APP_IDENTIFIERS", managedIdentifiers);
        software.setChildComponents(new AbstractChildComponent[]{template});
        new SoftwareInventoryCollector().populateInventoryInformation(software);
        TreeSet<String> apps = new TreeSet<>();
        for (AbstractChildComponent app : software.getChildComponents()) {
            apps.add(app.getComponentValuesMap().get("PACKAGENAME") + "=" + app.getComponentName());
        }
        return String.join(" ", apps);
    }

    @Test
    public void managedDeviceSplitsAppsByTheServersListAndWorkProfileManagesAll() {
        // As device owner, only the packages in the semicolon-ended list become MANAGED_APP, so
        // the app itself, com.novell.zapp, stays UNMANAGED_APP.
        installApp("com.example.mail", 0, false);
        shadowOf(app.getDevicePM()).setDeviceOwner(app.getDeviceAdminReceiver());
        assertEquals("com.example.mail=MANAGED_APP com.novell.zapp=UNMANAGED_APP", appsAs("com.example.mail;"));

        // The device owner is cleared first so that only the profile owner is set. In that case
        // every app, the app itself included, is reported as MANAGED_APP.
        shadowOf(app.getDevicePM()).setDeviceOwner(null);
        shadowOf(app.getDevicePM()).setProfileOwner(app.getDeviceAdminReceiver());
        assertEquals("com.example.mail=MANAGED_APP com.novell.zapp=MANAGED_APP", appsAs("com.example.mail;"));
    }

    /**
     * Installs a single running process with the given name and importance and returns
     * {isAppInTopView, isAppRunning} for that state.
     */
    private boolean[] withImportance(String process, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(process, 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        return new boolean[]{RunningAppInfo.isAppInTopView(), RunningAppInfo.isAppRunning()};
    }

    @Test
    public void appIsInTopViewOnlyInTheForeground() {
        // Foreground means both true, background means running but not on top, gone means neither.
        // A foreground process under another package name also counts as neither, which shows the
        // checks match the app's own package name.
        assertArrayEquals(new boolean[]{true, true}, withImportance(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        assertArrayEquals(new boolean[]{false, true}, withImportance(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
        assertArrayEquals(new boolean[]{false, false}, withImportance(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE));
        assertArrayEquals(new boolean[]{false, false}, withImportance("com.example.other", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
    }
}

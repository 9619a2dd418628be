/*
 * Runs Wi-Fi profile, system-app and app-bundle commands against the test server, starting from an
 * enrolled device, and checks both the device state and what was posted back. Each test serves a
 * command list and response files, calls sync(), then reads the recorded requests. install() sends
 * each bundle as an HGET/HPOST pair and expects the whole sync to succeed. status() and
 * profilesState() parse the bodies posted back. networks() reads what the Wi-Fi manager holds, so
 * tests can compare the server's view with the device's view.
 */
package com.novell.zapp.devicemanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.StatusCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class WifiAndSystemAppsTest extends ZappTestCase {

    private WifiManager wifi;

    @Before
    public void enrolled() throws Exception {
        // Kept for the whole test so networks() can read the configured networks after syncs and
        // tests can add or remove networks directly.
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        enroll();
    }

    /** Serves the bundles and runs a sync that installs each and posts its status. */
    private void install(String... idAndData) throws Exception {
        StringBuilder commands = new StringBuilder("[");
        // Arguments come as pairs: even index is the bundle id, odd index its bundle JSON. For
        // example install("a", "{}", "b", "{}") serves bundles/a.json and bundles/b.json and
        // builds four commands: HGET a, HPOST a, HGET b, HPOST b. An odd argument count makes
        // idAndData[i + 1] throw.
        for (int i = 0; i < idAndData.length; i += 2) {
            String id = idAndData[i];
            serve("bundles/" + id + ".json", "{\"identifier\":\"" + id + "\",\"bundleDataObject\":" + idAndData[i + 1] + "}");
            // The leading comma is added only before pairs after the first. The comma inside the
            // pair separates its HGET from its HPOST.
            commands.append(i == 0 ? "" : ",").append("{\"type\":\"HGET\",\"serverUri\":\"/bundles/").append(id)
                    .append("?bundleID=guid-").append(id).append("\",\"clientUri\":\"wifiprofileinstaller\"},")
                    .append("{\"type\":\"HPOST\",\"serverUri\":\"/bundlestatus/").append(id).append("\",\"clientUri\":\"wifiprofileinstaller\"}");
        }
        serve("commands.json", commands.append("]").toString());
        // Only the overall sync result is checked here; a single bundle can still report "Error"
        // in its posted status, as the Cafe test shows.
        assertEquals(StatusCode.SUCCESS, sync());
    }

    private JSONObject status(String id) throws Exception {
        // Reads the first POST to this bundle's status path; if none was made, get(0) throws.
        return new JSONObject(requests("POST", "/bundlestatus/" + id).get(0).bodyText());
    }

    private Map<String, WifiConfiguration> networks() {
        Map<String, WifiConfiguration> networks = new HashMap<>();
        for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
            // Keys keep the SSID as stored, with its surrounding double quotes, so lookups use
            // "\"Lobby\"". A repeated SSID keeps the last entry.
            networks.put(configuration.SSID, configuration);
        }
        return networks;
    }

    /** Runs the profiles-state command and returns the status of each bundle it posted. */
    private Map<String, String> profilesState() throws Exception {
        serve("commands.json", "[{\"type\":\"HPOST\",\"serverUri\":\"/wifiprofiles\",\"clientUri\":\"wifiprofiles\"}]");
        serve("wifiprofiles.reply.json", "{\"cmd\":[]}");
        assertEquals(StatusCode.SUCCESS, sync());
        // Takes the last POST to /wifiprofiles and maps each entry's bundleIdentifier to its
        // status.
        JSONArray posted = new JSONArray(requests("POST", "/wifiprofiles").get(requests("POST", "/wifiprofiles").size() - 1).bodyText());
        Map<String, String> state = new HashMap<>();
        for (int i = 0; i < posted.length(); i++) {
            state.put(posted.getJSONObject(i).getString("bundleIdentifier"), posted.getJSONObject(i).getString("status"));
        }
        return state;
    }

    @Test
    public void installsOpenWepPersonalAndEnterpriseProfiles() throws Exception {
        String ca = Base64.encodeToString(server.getCertificate().getEncoded(), Base64.NO_WRAP);
        install("lobby", "{\"ssid\":\"Lobby\",\"securityTypeNone\":\"None\",\"autoJoin\":true}",
                "lab", "{\"ssid\":\"Lab\",\"encryptionType\":\"WEP\",\"personalSecurity\":{\"password\":\"0A1B2C3D4E\"}}",
                "home", "{\"ssid\":\"Home\",\"encryptionType\":\"WPA2\",\"personalSecurity\":{\"password\":\"secret123\"},"
                        + "\"manualProxy\":{\"server\":\"proxy.example\",\"port\":\"3128\"}}",
                "corp", "{\"ssid\":\"Corp\",\"enterpriseSecurity\":{\"authenticationProtocol\":\"PEAP\",\"innerAuthentication\":\"MSCHAPV2\","
                        + "\"username\":\"alice\",\"password\":\"pw\",\"outerIdentity\":\"anonymous\"},"
                        + "\"certificates\":{\"trustCertificate\":[\"" + ca + "\"]},\"automaticProxy\":{\"proxyURL\":\"http://wpad.example/proxy.pac\"}}");
        // Every bundle must report "Managed" and echo "guid-" plus its id, which install() passed
        // as the bundleID query parameter.
        for (String id : new String[]{"lobby", "lab", "home", "corp"}) {
            assertEquals(id, "Managed", status(id).getString("status"));
            assertEquals("guid-" + id, status(id).getString("bundleGuid"));
        }
        Map<String, WifiConfiguration> networks = networks();
        assertTrue(networks.get("\"Lobby\"").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // The WEP key is expected unquoted, while the WPA2 key on the next line keeps its quotes.
        assertEquals("0A1B2C3D4E", networks.get("\"Lab\"").wepKeys[0]);
        assertEquals("\"secret123\"", networks.get("\"Home\"").preSharedKey);
        // The manual proxy port arrives as the string "3128" and is expected as the int 3128.
        assertEquals(3128, networks.get("\"Home\"").getHttpProxy().getPort());
        WifiEnterpriseConfig corp = networks.get("\"Corp\"").enterpriseConfig;
        assertEquals(WifiEnterpriseConfig.Eap.PEAP, corp.getEapMethod());
        assertEquals(WifiEnterpriseConfig.Phase2.MSCHAPV2, corp.getPhase2Method());
        assertEquals("anonymous", corp.getAnonymousIdentity());
        assertArrayEquals(new Object[]{server.getCertificate()}, corp.getCaCertificates());
        assertEquals("http://wpad.example/proxy.pac", networks.get("\"Corp\"").getHttpProxy().getPacFileUrl().toString());
    }

    @Test
    public void profilesStateTellsUserNetworksAndProfilesRemovedOnTheDevice() throws Exception {
        // A network the user added with the same SSID as the managed "Cafe" bundle, which makes
        // that bundle's install post "Error".
        WifiConfiguration own = new WifiConfiguration();
        own.SSID = "\"Cafe\"";
        wifi.addNetwork(own);
        install("cafe", "{\"ssid\":\"Cafe\",\"personalSecurity\":{\"password\":\"latte\"}}",
                "lobby", "{\"ssid\":\"Lobby\",\"securityTypeNone\":\"None\"}");
        assertEquals("Error", status("cafe").getString("status"));
        // Removing the managed Lobby network after a successful install is what the state report
        // must show as ManagedButUninstalled.
        wifi.removeNetwork(networks().get("\"Lobby\"").networkId);

        Map<String, String> state = profilesState();
        assertEquals("UnmanagedButUserInstalled", state.get("cafe"));
        assertEquals("ManagedButUninstalled", state.get("lobby"));
    }

    @Test
    public void aDeleteCommandRemovesTheProfileAndItsKeys() throws Exception {
        install("lobby", "{\"ssid\":\"Lobby\",\"securityTypeNone\":\"None\"}");
        serve("commands.json", "[{\"type\":\"HDELETE\",\"serverUri\":\"/bundles/lobby\",\"clientUri\":\"wifiprofileuninstaller\"}]");
        assertEquals(StatusCode.SUCCESS, sync());
        assertFalse(networks().containsKey("\"Lobby\""));
        // The stored value under the bundle id is gone, so the default "" comes back.
        assertEquals("", ConfigManager.getInstance().retrieveString("lobby", ""));
        assertTrue(profilesState().isEmpty());
    }

    @Test
    public void systemAppsAreShownAndHiddenAndTheirBundlesReported() throws Exception {
        // Device owner is set before the apps are installed and before camera is hidden through
        // the policy manager.
        shadowOf(app.getDevicePM()).setDeviceOwner(app.getDeviceAdminReceiver());
        installApp("com.example.camera", ApplicationInfo.FLAG_SYSTEM, true);
        installApp("com.example.notes", ApplicationInfo.FLAG_SYSTEM, true);
        installApp("com.example.service", ApplicationInfo.FLAG_SYSTEM, false);
        app.getDevicePM().setApplicationHidden(app.getDeviceAdminReceiver(), "com.example.camera", true);
        serve("commands.json", "[{\"type\":\"HPOST\",\"serverUri\":\"/systemapps\",\"clientUri\":\"systemapps\"}]");
        // The reply asks to show camera (currently hidden) and hide notes. b1 maps to installed
        // camera; b2 maps to a package that was never installed.
        serve("systemapps.reply.json", "{\"statusUri\":\"/systemapps/status\",\"installList\":[\"com.example.camera\"],"
                + "\"unInstallList\":[\"com.example.notes\"],\"installBundleMap\":{\"b1\":[\"com.example.camera\"],\"b2\":[\"com.example.gone\"]}}");
        assertEquals(StatusCode.SUCCESS, sync());

        // Of the three system packages, only notes is in the first posted list. Camera was hidden
        // at that point, and service was installed with false as its third argument.
        assertEquals("[\"com.example.notes\"]", requests("POST", "/systemapps").get(0).bodyText());
        assertFalse(app.getDevicePM().isApplicationHidden(app.getDeviceAdminReceiver(), "com.example.camera"));
        assertTrue(app.getDevicePM().isApplicationHidden(app.getDeviceAdminReceiver(), "com.example.notes"));
        // Bundle statuses go to the statusUri named in the reply; b2 gets "Error" because its only
        // package is absent.
        JSONArray statuses = new JSONArray(requests("POST", "/systemapps/status").get(0).bodyText());
        Map<String, String> byBundle = new HashMap<>();
        for (int i = 0; i < statuses.length(); i++) {
            byBundle.put(statuses.getJSONObject(i).getString("bundleGuid"), statuses.getJSONObject(i).getString("status"));
        }
        assertEquals("Managed", byBundle.get("b1"));
        assertEquals("Error", byBundle.get("b2"));
    }

    @Test
    public void installAppCommandFetchesTheBundle() throws Exception {
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/appbundles/mail\",\"clientUri\":\"appstoreappbundle-install\"}]");
        serve("appbundles/mail.json", "{\"packageName\":\"com.example.mail\"}");
        assertEquals(StatusCode.SUCCESS, sync());
        // Only checks that the bundle was fetched exactly once; nothing is asserted about
        // installing it.
        assertEquals(1, requests("GET", "/appbundles/mail").size());
    }
}

/*
 * Checks the sync loop itself: how commands are dispatched and past which bad entries it goes, how
 * a server version mismatch ends a sync started from the page, and how a sync without network is
 * retried once connectivity returns. Each test enrolls first, serves responses, and inspects the
 * requests recorded by the test server.
 */
package com.novell.zapp.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.novell.zapp.PageBridge;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.zapp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SyncManagerTest extends ZappTestCase {

    @Test
    public void syncRunsTheDeviceInfoCommandPairAndGoesPastBadCommands() throws Exception {
        enroll();
        // The first entry names no known handler and the second has an unknown type. The last two
        // form the device-info pair, in different letter case. The sync still succeeds, /nothing
        // is never fetched, and the pair still posts.
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/nothing\",\"clientUri\":\"nosuchhandler\"},"
                + "{\"type\":\"XGET\",\"serverUri\":\"/x\",\"clientUri\":\"deviceinfo\"},"
                + "{\"type\":\"HGET\",\"serverUri\":\"/deviceinfo\",\"clientUri\":\"deviceinfo\"},"
                + "{\"type\":\"hpost\",\"serverUri\":\"/deviceinfo\",\"clientUri\":\"DeviceInfo\"}]");
        // Settings served as null are filled with device values before posting: the OS version as
        // "15" and the manufacturer, after trimming, as "robolectric".
        serve("deviceinfo.json", "{\"deviceID\":\"d1\",\"groups\":[{\"groupName\":\"BasicDeviceInfoSettings\","
                + "\"settings\":{\"OS_VERSION\":null,\"MANUFACTURER\":null}}]}");

        assertEquals(StatusCode.SUCCESS, sync());

        JSONObject posted = new JSONObject(requests("POST", "/deviceinfo").get(0).bodyText());
        JSONObject settings = posted.getJSONArray("groups").getJSONObject(0).getJSONObject("settings");
        assertEquals("15", settings.getString("OS_VERSION"));
        assertEquals("robolectric", settings.getString("MANUFACTURER").trim());
        // The stored device details also record the enrolled state after the sync.
        assertTrue(ConfigManager.getInstance().retrieveString("deviceDetails", "").contains("deviceStatus.enrolled"));
        assertTrue(requests("GET", "/nothing").isEmpty());
    }

    @Test
    public void serverAskingForAnotherAppVersionStopsTheSync() throws Exception {
        enroll();
        PageBridge page = new PageBridge(Robolectric.buildActivity(zapp.class).setup().get());
        // Versions above the app's stop the sync with payload "1013" and notification 4400.
        // Versions of 1.0.0 stop it with payload "1014".
        serve("server.json", "{\"currentAppCompatibleVersion\":\"7.0.0\",\"minAppCompatibleVersion\":\"6.0.0\"}");
        String lower = page.exec("ActionPlugin", "sync", "[]");
        await(() -> !page.messages(lower).isEmpty());
        assertEquals("1013", page.messages(lower).get(0).payload);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(4400));

        serve("server.json", "{\"currentAppCompatibleVersion\":\"1.0.0\",\"minAppCompatibleVersion\":\"1.0.0\"}");
        String higher = page.exec("ActionPlugin", "sync", "[]");
        await(() -> !page.messages(higher).isEmpty());
        assertEquals("1014", page.messages(higher).get(0).payload);
    }

    @Test
    public void syncWaitsForTheNetwork() throws Exception {
        enroll();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network makes sync() return NO_NETWORK. The request count is saved
        // so later requests can be told apart.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(StatusCode.NO_NETWORK, sync());
        int syncs = server.received().size();

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After connectivity comes back and the broadcast is sent, a new sync starts. Its first
        // request is the one at index syncs, a POST ending in /syncstate.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> server.received().size() > syncs);
        assertTrue(server.received().get(syncs).path.endsWith("/syncstate"));
    }
}

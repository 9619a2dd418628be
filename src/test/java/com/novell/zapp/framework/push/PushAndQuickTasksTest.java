/*
 * Drives the device's push path against the test management server from ZappTestCase. A Firebase
 * message's payLoad string goes to the push handler. The handler either starts a sync or names a
 * quick task, which the next sync fetches with an HGET command, applies, and posts back as JSON.
 * Work runs off the test thread, so every outcome is read from the requests the server recorded,
 * polling with await. Each test starts enrolled, and a shadowed Geocoder answers every reverse
 * lookup with one fixed address.
 */
package com.novell.zapp.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.push.notification.FirebaseInstanceIdServiceHandler;
import com.novell.zapp.framework.push.notification.FirebasePushNotificationHandler;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.location.service.DeviceLocateService;
import com.novell.zapp.server.ManagementServer;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Config annotation installs KnownPlaceGeocoder for every test in this class, so the geolocate
 * test can compare the posted address with a known string.
 */
@Config(shadows = PushAndQuickTasksTest.KnownPlaceGeocoder.class)
public class PushAndQuickTasksTest extends ZappTestCase {

    /** The host's geocoder, which knows one street. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * Replaces Geocoder.getFromLocation: it ignores the coordinates and maxResults and returns
         * a one-element list, so any location resolves to this single address line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1800 South Novell Place, Provo");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void enrolled() throws Exception {
        // The syncstate and firebasetoken paths used below are built from the enrolled device
        // GUID, so enrolment has to come before every test.
        enroll();
    }

    /**
     * Builds the push service through Robolectric's service lifecycle and delivers a message whose
     * data map has the single key payLoad; the JSON in that string selects the action.
     */
    private static void push(String payLoad) {
        Robolectric.setupService(FirebasePushNotificationHandler.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("payLoad", payLoad)));
    }

    private List<ManagementServer.Request> syncs(String alert) {
        // Keeps only the GET syncstate requests whose query carries alertcode=<alert>; for example
        // syncs("sync") counts syncs raised with that code and ignores syncs sent with any other
        // alert code.
        List<ManagementServer.Request> syncs = requests("GET", "/devices/" + app.getEnrollDeviceGuid() + "/syncstate");
        syncs.removeIf(request -> !request.query.contains("alertcode=" + alert));
        return syncs;
    }

    @Test
    public void gcmRegistrationIdIsPosted() throws Exception {
        serve("pushnotification.json", "884466");
        serveGetAndPost("pushnotification", "/pushnotification");
        assertEquals(StatusCode.SUCCESS, sync());
        // The registration id is posted after sync() has returned, so the test polls for the POST
        // instead of checking at once.
        await(() -> !requests("POST", "/pushnotification").isEmpty());
        assertFalse(requests("POST", "/pushnotification").get(0).bodyText().isEmpty());
    }

    @Test
    public void firebaseTokenIsPostedAndSentAgainWhenRefreshed() throws Exception {
        // The served gcmServerId is 884466, and the token posted to firebasetoken must begin with
        // "884466:".
        serve("googlejson.json", "{\"applicationId\":\"1:884466:android:ab\",\"databaseUrl\":\"https://zapp.example\","
                + "\"gcmServerId\":\"884466\",\"storageBucket\":\"zapp\"}");
        serveGetAndPost("googlejsonbean", "/googlejson");
        assertEquals(StatusCode.SUCCESS, sync());
        String tokens = "/devices/" + app.getEnrollDeviceGuid() + "/firebasetoken";
        String token = requests("POST", tokens).get(0).bodyText();
        assertTrue(token, token.startsWith("884466:"));

        // A token refresh must post the same token again; get(1) fails if the refresh posted
        // nothing.
        Robolectric.setupService(FirebaseInstanceIdServiceHandler.class).onTokenRefresh();
        assertEquals(token, requests("POST", tokens).get(1).bodyText());
    }

    @Test
    public void aPushedSyncMessageRunsASync() throws Exception {
        push("{\"action_type\":\"fcm_sync\"}");
        // An fcm_sync action must raise exactly one sync with alertcode=sync; await returns as
        // soon as the count reaches 1.
        await(() -> syncs("sync").size() == 1);
    }

    /** Pushes a quick task that the following quick-task sync fetches, and returns its posted status. */
    private JSONObject quickTask(String id, String type) throws Exception {
        // The task record that the following HGET fetches, keyed by the same id the push names.
        serve("quicktasks/" + id + ".json", "{\"quickTaskID\":\"" + id + "\",\"quickTaskType\":\"" + type + "\",\"status\":2}");
        // The command list for the next sync: fetch /quicktasks/<id> into the client URI
        // quicktask.
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/quicktasks/" + id + "\",\"clientUri\":\"quicktask\"}]");
        // additionalInfo.quickTaskUID ties the push to the task served above.
        push("{\"action_type\":\"" + type + "\",\"additionalInfo\":{\"quickTaskUID\":\"" + id + "\"}}");
        // The device answers by POSTing the task's result to the task's own path; the first such
        // body is parsed and returned.
        await(() -> !requests("POST", "/quicktasks/" + id).isEmpty());
        return new JSONObject(requests("POST", "/quicktasks/" + id).get(0).bodyText());
    }

    @Test
    public void geolocateSendsTheLocationAndItsAddressWhileTheUserIsTold() throws Exception {
        // Both fine and background location permissions are granted, so the locate service is
        // allowed to request a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceLocateService service = Robolectric.setupService(DeviceLocateService.class);
        // Binding the app to DeviceLocateService now connects to this service instance, so its
        // foreground state can be checked after the task ends.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceLocateService.class), service.onBind(null));
        // A GPS fix stamped with the current time; its latitude is compared with the posted value.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.2338);
        fix.setLongitude(-111.6585);
        fix.setTime(System.currentTimeMillis());

        serve("quicktasks/q1.json", "{\"quickTaskID\":\"q1\",\"quickTaskType\":\"Geolocate\",\"status\":2}");
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/quicktasks/q1\",\"clientUri\":\"quicktask\"}]");
        push("{\"action_type\":\"Geolocate\",\"additionalInfo\":{\"quickTaskUID\":\"q1\"}}");
        await(() -> {
            // The fix is simulated again on every poll instead of once, because the location
            // listener may only be registered after the push has been handled.
            shadowOf(locationManager).simulateLocation(fix);
            return !requests("POST", "/quicktasks/q1").isEmpty();
        });
        JSONObject task = new JSONObject(requests("POST", "/quicktasks/q1").get(0).bodyText());
        assertEquals(0, task.getInt("status"));
        // Geolocation is a JSON string nested inside additionalData, so it is parsed a second
        // time.
        JSONObject geolocation = new JSONObject(task.getJSONObject("additionalData").getString("Geolocation"));
        assertEquals(40.2338, geolocation.getDouble("latitude"), 1e-9);
        assertEquals("1800 South Novell Place, Provo", geolocation.getString("address"));
        // While locating, the service ran in the foreground with notification id 9000, and it left
        // the foreground once the result was posted.
        assertEquals(9000, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void geolocateTellsWhyThereIsNoLocation() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location disabled, the task is answered with status 1 and reasonCode 1.
        shadowOf(locationManager).setLocationEnabled(false);
        JSONObject task = quickTask("off", "Geolocate");
        assertEquals(1, task.getInt("status"));
        assertEquals(1, task.getInt("reasonCode"));

        // With location enabled but no permission granted in this test, the answer changes to
        // reasonCode 2.
        shadowOf(locationManager).setLocationEnabled(true);
        task = quickTask("denied", "Geolocate");
        assertEquals(1, task.getInt("status"));
        assertEquals(2, task.getInt("reasonCode"));
    }

    @Test
    public void refreshInventoryAndBundleStatusTasksAreAppliedAndBundleStatusSyncs() throws Exception {
        assertEquals(0, quickTask("r1", "Refresh Device").getInt("status"));
        assertEquals(0, quickTask("i1", "Inventory.ScanNow").getInt("status"));
        // Both quick tasks have been applied at this point. An empty list means that neither one
        // raised a sync with alertcode=sync.
        assertTrue(syncs("sync").isEmpty());
        // Send Bundle Status is the only task in this test that must be followed by exactly one
        // alertcode=sync sync.
        assertEquals(0, quickTask("b1", "Send Bundle Status").getInt("status"));
        await(() -> syncs("sync").size() == 1);
        // A Lock Device task pushed this way is answered with status 3.
        assertEquals(3, quickTask("x1", "Lock Device").getInt("status"));
    }
}

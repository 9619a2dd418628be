/*
 * Drives the zapp activity through a PageBridge against a test server, covering CA certificate
 * install and removal and SCEP identity enrollment. Each test stages server responses with serve,
 * runs a sync of the served commands, and then checks the trust store, the requests the server
 * received and the messages the page got on its event channel. Setup opens the app, registers for
 * events and enrolls before any test runs.
 */
package com.novell.zapp.scep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.novell.zapp.PageBridge;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.CertificateUtil;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zapp.server.CertificateMaker;
import com.novell.zapp.zapp;

import java.lang.reflect.Field;
import java.security.cert.X509Certificate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CertificatesAndScepTest extends ZappTestCase {

    private PageBridge page;
    private String events;

    @Before
    public void openApp() throws Exception {
        page = new PageBridge(Robolectric.buildActivity(zapp.class).setup().get());
        events = page.exec("ReversePlugin", "register", "[]");
        // Setup waits for the registration's first message before enrolling. The status checks
        // below therefore read the message at index 1.
        await(() -> page.messages(events).size() == 1);
        enroll();
    }

    /**
     * Clearing the cached singleton makes the next getInstance build a fresh trust store. The
     * removal check then proves the certificate is gone from storage, not just from the cached
     * object.
     */
    private static void reloadTrustStore() throws Exception {
        Field instance = ZenTrustStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aCaIsAddedReportedAndRemovedForGood() throws Exception {
        X509Certificate ca = CertificateMaker.selfSigned(CertificateMaker.newKeyPair(), "Company CA");
        String alias = CertificateUtil.getCertAliasFromX509Certificate(ca);
        serve("ca.json", Base64.encodeToString(ca.getEncoded(), Base64.NO_WRAP));
        // The HGET fetches the base64 DER certificate from /ca into the "remint" handler, and the
        // HPOST reports the result to /ca/status.
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/ca\",\"clientUri\":\"remint\"},"
                + "{\"type\":\"HPOST\",\"serverUri\":\"/ca/status\",\"clientUri\":\"remint\"}]");
        assertEquals(StatusCode.SUCCESS, sync());
        assertEquals(ca, ZenTrustStore.getInstance().getCertificate(alias));
        assertTrue(new JSONObject(requests("POST", "/ca/status").get(0).bodyText()).getBoolean("status"));

        String removeCa = "[{\"type\":\"HGET\",\"serverUri\":\"/ca\",\"clientUri\":\"removeca\"},"
                + "{\"type\":\"HPOST\",\"serverUri\":\"/ca/removed\",\"clientUri\":\"removeca\"}]";
        serve("commands.json", removeCa);
        assertEquals(StatusCode.SUCCESS, sync());
        reloadTrustStore();
        assertNull(ZenTrustStore.getInstance().getCertificate(alias));
        assertTrue(new JSONObject(requests("POST", "/ca/removed").get(0).bodyText()).getBoolean("status"));

        // When the served payload is not a certificate, removal still syncs with SUCCESS, but the
        // second POST to /ca/removed carries a false status.
        serve("ca.json", "not a certificate");
        serve("commands.json", removeCa);
        assertEquals(StatusCode.SUCCESS, sync());
        assertFalse(new JSONObject(requests("POST", "/ca/removed").get(1).bodyText()).getBoolean("status"));
    }

    private void mdmIdentitySync() throws Exception {
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"/devices/{deviceGuid}/scep\",\"clientUri\":\"mdmidentity\"}]");
        assertEquals(StatusCode.SUCCESS, sync());
        // The sync is complete only once the page has received a second event, the one the tests
        // read at index 1.
        await(() -> page.messages(events).size() >= 2);
    }

    @Test
    public void theIdentityCertificateComesFromTheScepCaAndRenewsTheTokens() throws Exception {
        serve("server.json", "{\"deviceDetails\":{\"deviceStatus\":\"deviceStatus.enrolled\",\"zone\":\"Lab\"}}");
        mdmIdentitySync();
        PageBridge.Message status = page.messages(events).get(1);
        assertTrue(status.ok);
        // A successful enrollment reports status 1022 to the page along with the zone from
        // server.json.
        assertEquals(1022, new JSONObject(status.payload).getInt("status"));
        assertTrue(status.payload.contains("Lab"));

        X509Certificate identity = (X509Certificate) ZenTrustStore.getInstance().getPrivateKeyEntry("IDENTITY").getCertificate();
        // The identity key entry must be signed by the test server's SCEP authority, with the
        // device GUID as its CN. The sync must also turn on cert token mode and post once each to
        // /certtoken and the device's mdm endpoint.
        assertTrue(server.scepAuthority().issued(identity));
        assertEquals("CN=" + app.getEnrollDeviceGuid(), identity.getSubjectX500Principal().getName());
        assertTrue(ConfigManager.getInstance().retrieveBoolean("certTokenMode", false));
        assertEquals(1, requests("POST", "/certtoken").size());
        assertEquals(1, requests("POST", "/devices/" + app.getEnrollDeviceGuid() + "/mdm").size());
    }

    @Test
    public void aRefusedScepRequestTellsThePage() throws Exception {
        // A wrong challenge password makes the SCEP request fail. The page then gets a failed
        // message with payload "1023", and no IDENTITY entry is stored.
        serve("server.json", "{\"scepChallengePassword\":\"wrong\"}");
        mdmIdentitySync();
        PageBridge.Message status = page.messages(events).get(1);
        assertFalse(status.ok);
        assertEquals("1023", status.payload);
        assertNull(ZenTrustStore.getInstance().getPrivateKeyEntry("IDENTITY"));
    }
}

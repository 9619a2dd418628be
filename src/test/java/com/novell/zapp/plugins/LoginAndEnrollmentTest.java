/*
 * Runs login and enrollment through the page bridge, as the page would, against the test
 * management server. openApp registers the reverse channel first. Its first message arrives on
 * registration, and later messages are events the device raises on its own, such as asking the
 * page to accept a certificate. A login that raises such an event replies only after the page
 * answers with an ActionPlugin call, so those tests wait on the event count before checking the
 * login reply.
 */
package com.novell.zapp.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.zapp.PageBridge;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zapp.server.ManagementServer;
import com.novell.zapp.zapp;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginAndEnrollmentTest extends ZappTestCase {

    private PageBridge page;
    private String events;

    @Before
    public void openApp() throws Exception {
        page = new PageBridge(Robolectric.buildActivity(zapp.class).setup().get());
        // The register call's id doubles as the event channel, and exactly one message arrives on
        // it at registration.
        events = page.exec("ReversePlugin", "register", "[]");
        await(() -> page.messages(events).size() == 1);
    }

    private PageBridge.Message call(String feature, String action, String args) throws Exception {
        String id = page.exec(feature, action, args);
        await(() -> !page.messages(id).isEmpty());
        return page.messages(id).get(0);
    }

    /**
     * The arguments are the URL, the user "administrator" and the password, pasted into a JSON
     * array without escaping, so none of them may contain a double quote.
     */
    private String login(String url, String password) {
        return page.exec("LoginPlugin", "login", "[\"" + url + "\",\"administrator\",\"" + password + "\"]");
    }

    @Test
    public void untrustedCertificateIsAcceptedByThePage() throws Exception {
        // With the trust store empty, the server's certificate is unknown, so login stops at an
        // event instead of replying.
        ZenTrustStore.getInstance().deleteAllCerts();
        String id = login(server.getUrl(), "novell");
        await(() -> page.messages(events).size() == 2);
        // The event payload begins with status 1020, and the login id has no reply yet.
        assertTrue(page.messages(events).get(1).payload.startsWith("{\"status\":1020,"));
        assertTrue(page.messages(id).isEmpty());

        // Accepting the certificate resumes the pending login, which then succeeds.
        call("ActionPlugin", "certAccepted", "[]");
        await(() -> !page.messages(id).isEmpty());
        assertTrue(page.messages(id).get(0).ok);
    }

    @Test
    public void hostNameMismatchIsAcceptedByThePage() throws Exception {
        // A second server is started for the name zen.example.com, and its certificate is trusted
        // up front, so the only complaint left is the host name, raised as status 1030.
        ManagementServer other = ManagementServer.start(0, Files.createTempDirectory("other").toFile(), "zen.example.com").quiet();
        try {
            ZenTrustStore.getInstance().addCertToTrustStore(other.getCertificate());
            String id = login(other.getUrl(), "novell");
            await(() -> page.messages(events).size() == 2);
            assertTrue(page.messages(events).get(1).payload.startsWith("{\"status\":1030,"));

            call("ActionPlugin", "hostNameMismatchAccepted", "[]");
            await(() -> !page.messages(id).isEmpty());
            assertTrue(page.messages(id).get(0).ok);
        } finally {
            // The second server is stopped in finally, so a failed assertion does not leave it
            // running.
            other.stop();
        }
    }

    @Test
    public void loginKeepsTheTokensAndRefusesAWrongPassword() throws Exception {
        String wrong = login(server.getUrl(), "guess");
        await(() -> !page.messages(wrong).isEmpty());
        assertFalse(page.messages(wrong).get(0).ok);
        // The wrong password is refused with a reply that is not ok and carries status 403 in its
        // payload.
        assertEquals(403, new JSONObject(page.messages(wrong).get(0).payload).getInt("status"));

        String right = login(server.getUrl(), "novell");
        await(() -> !page.messages(right).isEmpty());
        assertTrue(page.messages(right).get(0).ok);
        // A successful login stores the auth token and the user name in ConfigManager.
        assertTrue(ConfigManager.getInstance().retrieveString("authToken", null) != null);
        assertEquals("administrator", ConfigManager.getInstance().retrieveString("userName", null));
    }

    @Test
    public void enrollmentAnswersTheDeviceGuid() throws Exception {
        String login = login(server.getUrl(), "novell");
        await(() -> !page.messages(login).isEmpty());
        PageBridge.Message enrolled = call("TempObjectCreationPlugin", "enroll", "[\"" + server.getUrl().substring(8) + "\",\"\"]");
        String guid = new JSONObject(enrolled.payload).getString("deviceGuid");
        assertEquals(guid, ConfigManager.getInstance().retrieveString("enrollDeviceGuid", null));
        // Enrollment is followed by exactly one syncstate request for the new GUID and one
        // enrollment scan request.
        assertEquals(1, requests("GET", "/devices/" + guid + "/syncstate").size());
        assertEquals(1, requests("GET", "/enrollment/scan").size());
    }

    @Test
    public void enrollmentRefusalsReachThePage() throws Exception {
        // An empty server address is refused with 1002 even before any login.
        assertEquals(1002, new JSONObject(call("TempObjectCreationPlugin", "enroll", "[\"\",\"\"]").payload).getInt("status"));

        String login = login(server.getUrl(), "novell");
        await(() -> !page.messages(login).isEmpty());
        // The enrollment value served in server.json comes back to the page as the reply status:
        // 1009 here, then 1010.
        serve("server.json", "{\"enrollment\":\"1009\"}");
        assertEquals(1009, new JSONObject(call("TempObjectCreationPlugin", "enroll", "[\"" + server.getUrl() + "\",\"\"]").payload).getInt("status"));
        serve("server.json", "{\"enrollment\":\"1010\"}");
        assertEquals(1010, new JSONObject(call("TempObjectCreationPlugin", "enroll", "[\"" + server.getUrl() + "\",\"\"]").payload).getInt("status"));
    }
}

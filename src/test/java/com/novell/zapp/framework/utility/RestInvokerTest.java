/*
 * Exercises RestInvoker's retry paths against the test server. The first POST to policystatus
 * fails, the invoker recovers, and it sends the same body again, so the server records exactly two
 * POSTs while the caller sees a single success. Three failures are covered: an expired auth token
 * renewed with the session token, a 503 answer, and an expired session renewed with a signature
 * from the stored identity key.
 */
package com.novell.zapp.framework.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.server.CertificateMaker;
import com.novell.zapp.server.ManagementServer;

import java.security.KeyPair;
import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RestInvokerTest extends ZappTestCase {

    private static final String BODY = "{\"policy\":\"status\"}";

    /**
     * Sends one POST and checks that the caller gets SUCCESS even though the server saw two. The
     * differing Auth-Token headers prove that a new token was obtained between the two attempts.
     */
    private List<ManagementServer.Request> postAndReplay() throws Exception {
        RestResponseHolder response = new RestInvoker().invoke(app.getBaseServerUri() + "/policystatus", "POST", null, BODY);
        assertEquals(StatusCode.SUCCESS, response.getStatusCode());
        List<ManagementServer.Request> posts = requests("POST", "/policystatus");
        assertEquals(2, posts.size());
        assertEquals(BODY, posts.get(1).bodyText());
        assertNotEquals(posts.get(0).header("Auth-Token"), posts.get(1).header("Auth-Token"));
        return posts;
    }

    @Test
    public void expiredTokenIsRenewedWithTheSessionTokenAndTheRequestSentAgain() throws Exception {
        enroll();
        // Makes the server reject every token it has issued, so the first POST fails.
        server.expireAuthTokens();
        postAndReplay();
        // Exactly one authtoken request: the session token was enough, and the renewal happened
        // once.
        assertEquals(1, requests("POST", "/authtoken").size());
    }

    @Test
    public void aBusyServerIsAskedAgainWithTheSameRequest() throws Exception {
        enroll();
        // busy starts at 1. getAndDecrement returns 1 for the first policystatus request, which
        // gets a 503, and 0 or less afterwards, so only that first request is refused. Returning
        // null leaves every other request to the normal routes.
        AtomicInteger busy = new AtomicInteger(1);
        server.addRoute((ignored, request) -> request.path.endsWith("/policystatus") && busy.getAndDecrement() > 0
                ? new ManagementServer.Answer(503, "") : null);
        RestResponseHolder response = new RestInvoker().invoke(app.getBaseServerUri() + "/policystatus", "POST", null, BODY);
        assertEquals(StatusCode.SUCCESS, response.getStatusCode());
        List<ManagementServer.Request> posts = requests("POST", "/policystatus");
        assertEquals(2, posts.size());
        assertEquals(BODY, posts.get(1).bodyText());
    }

    @Test
    public void expiredSessionIsRenewedWithTheIdentitySignatureAndTheRequestSentAgain() throws Exception {
        enroll();
        KeyPair identity = CertificateMaker.newKeyPair();
        // A fresh key with a self-signed "device" certificate is stored under the alias IDENTITY,
        // for the invoker to sign the session renewal.
        ZenTrustStore.getInstance().addPrivateKeyEntry("IDENTITY", identity.getPrivate(),
                new Certificate[]{CertificateMaker.selfSigned(identity, "device")});
        // A session token the server never issued makes renewal through the session token fail,
        // which forces the identity-signature path.
        ConfigManager.getInstance().setString("sessionToken", "forgotten");
        server.expireAuthTokens();

        postAndReplay();
        String signature = requests("POST", "/certtoken").get(0).bodyText();
        // The certtoken body must contain ":<device guid>/", which ties the signed request to the
        // enrolled device.
        assertTrue(signature.contains(":" + app.getEnrollDeviceGuid() + "/"));
    }
}

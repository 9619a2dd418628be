package com.novell.zapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.novell.zapp.callback.handlers.CallBackHandler;
import com.novell.zapp.callback.handlers.SyncCallBackHandler;
import com.novell.zapp.enrollment.EnrollmentManager;
import com.novell.zapp.framework.SyncManager;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zapp.framework.utility.ZenTrustStore;
import com.novell.zapp.plugins.LoginRunnable;
import com.novell.zapp.server.ManagementServer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app against the stand-in management server: a fresh server and app state for each
 * test, with the server's certificate already in the app's trust store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ZappTestCase {

    protected ManagementServer server;
    protected ZENworksApp app;

    @Before
    public void startServer() throws Exception {
        app = ZENworksApp.getInstance();
        // Singletons are reset before the server's certificate is added, so it lands in the new
        // trust store and not in one from an earlier test.
        resetSingletons();
        server = ManagementServer.start(0, Files.createTempDirectory("server").toFile()).quiet();
        ZenTrustStore.getInstance().addCertToTrustStore(server.getCertificate());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's singletons keep the context of the test that made them; each test gets new ones. */
    private void resetSingletons() throws Exception {
        set(Class.forName("com.novell.zapp.framework.utility.Helper"), "instance", null);
        set(ZenTrustStore.class, "instance", null);
        // The trust manager is replaced by a fresh instance, not set to null; its constructor is
        // private, hence setAccessible.
        Constructor<?> trustManager = Class.forName("com.novell.zapp.framework.utility.ZenTrustManager").getDeclaredConstructor();
        trustManager.setAccessible(true);
        set(trustManager.getDeclaringClass(), "instance", trustManager.newInstance());
        Class<?> notifications = Class.forName("com.novell.zapp.framework.utility.MobileNotificationUtil");
        set(notifications, "context", app);
        set(notifications, "notificationManager", app.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        set(Class.forName("com.novell.zapp.enterprise.utils.EnterpriseUtil"), "instance", null);
        set(Class.forName("com.novell.zapp.enterprise.utils.AccountCreationUtil"), "accountCreationUtil", null);
    }

    /**
     * Static fields only: the target object passed to set is null.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Writes one of the server's JSON files. */
    protected void serve(String name, String json) throws Exception {
        File file = new File(server.getFolder(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The modification time runs ahead by the number of requests the server has received. With
        // 3 received, a write at time t gets t + 3 ms, so a rewrite after more requests is newer
        // even within one clock tick.
        file.setLastModified(System.currentTimeMillis() + server.received().size());
    }

    /** Turns the main looper until the condition holds, for up to 20 seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so one that already holds returns at once.
        // On timeout the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The requests the server got for a path below /endpoint. */
    protected List<ManagementServer.Request> requests(String method, String path) {
        List<ManagementServer.Request> found = new CopyOnWriteArrayList<>();
        for (ManagementServer.Request request : server.received()) {
            // Matches the exact path below ManagementServer.BASE, with no prefix or query
            // matching.
            if (request.method.equals(method) && request.path.equals(ManagementServer.BASE + path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Makes the next sync run the handler of the client URI: an HGET, then an HPOST, of the server path. */
    protected void serveGetAndPost(String clientUri, String path) throws Exception {
        // Two commands in order: the HGET runs before the HPOST for the same server path and
        // client URI.
        serve("commands.json", "[{\"type\":\"HGET\",\"serverUri\":\"" + path + "\",\"clientUri\":\"" + clientUri + "\"},"
                + "{\"type\":\"HPOST\",\"serverUri\":\"" + path + "\",\"clientUri\":\"" + clientUri + "\"}]");
    }

    /** The JSON body of the last POST the server got for the path. */
    protected JSONObject lastPost(String path) throws Exception {
        List<ManagementServer.Request> posts = requests("POST", path);
        // Throws when no POST for the path was received.
        return new JSONObject(posts.get(posts.size() - 1).bodyText());
    }

    /** Installs a package with the application flags, with a launcher activity when asked. */
    protected void installApp(String packageName, int flags, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launcher) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = packageName;
            // The launcher activity is named after the package with ".Main" appended and
            // registered for MAIN with the LAUNCHER category.
            resolveInfo.activityInfo.name = packageName + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        }
    }

    /** Google Play as an Android Enterprise device has it: Play Store, Play services and its work account authenticator. */
    public static void installGooglePlay(Context context) {
        // Version codes are kept as strings in the table and parsed; no signatures are set on
        // these packages.
        for (String[] play : new String[][]{{"com.android.vending", "81000000"}, {"com.google.android.gms", "12500000"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = play[0];
            info.versionCode = Integer.parseInt(play[1]);
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        shadowOf(AccountManager.get(context)).addAuthenticator("com.google.work");
    }

    /** A callback that keeps what it is sent. */
    protected static class RecordingCallback extends CallbackContext {
        public final List<PluginResult> results = new CopyOnWriteArrayList<>();

        public RecordingCallback() {
            // The web view is null; sendPluginResult is overridden, so results are only recorded.
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            results.add(pluginResult);
        }
    }

    /** Logs in as the server's default user and enrolls the device. */
    protected void enroll() throws Exception {
        RecordingCallback login = new RecordingCallback();
        // run() is called directly, so login completes on this thread before enrollment starts.
        new LoginRunnable(new JSONArray().put(server.getUrl()).put("administrator").put("novell"), login).run();
        // One-element arrays serve as writable holders for the anonymous callbacks.
        final StatusCode[] enrolled = new StatusCode[1];
        EnrollmentManager.getInstance().EnrollDevice(new CallBackHandler(app) {
            @Override
            protected void actOnStatus(StatusCode statusCode) {
                enrolled[0] = statusCode;
            }

            @Override
            public String getName() {
                return "test";
            }
        });
        // Enrollment must have reported by the time EnrollDevice returns; an unset status shows up
        // as "null" in the failure message.
        assertTrue(String.valueOf(enrolled[0]), enrolled[0] == StatusCode.SUCCESS);
    }

    /** Runs a sync and waits for its outcome. */
    protected StatusCode sync() throws Exception {
        final StatusCode[] outcome = new StatusCode[1];
        SyncManager.getInstance().performSync("sync", false, new SyncCallBackHandler(app) {
            @Override
            public void updateStatus(StatusCode statusCode) {
                outcome[0] = statusCode;
            }

            @Override
            public String getName() {
                return "test";
            }
        });
        // The sync reports through the callback; this waits up to 20 seconds, turning the main
        // looper meanwhile.
        await(() -> outcome[0] != null);
        return outcome[0];
    }
}

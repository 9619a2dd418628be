package com.novell.zapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.UserManager;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.novell.zapp.framework.push.notification.FirebasePushNotificationHandler;
import com.novell.zenworks.mobile.MobileCoreConstants;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): boots the app under Robolectric and does the web page's part.
 * Each line typed is a plugin call, "<feature> <action> <JSON array of args>"; every result and
 * every event that native code pushes to the page is printed. A line "wait <text>" waits (up to a
 * minute) for a result that holds the text, so that typed-ahead input follows the app; "push
 * <payload JSON>" delivers a pushed message, as Firebase would, and "provisioned" delivers
 * PROFILE_PROVISIONING_COMPLETE to the app's admin receiver, as Android does when provisioning
 * ends. The app's own activities that the app starts are started, and the result that one
 * finishes with goes back to the activity that asked for it; one that runs already and is not of
 * the standard launch mode (the page's) gets the intent anew (onNewIntent), and those above it
 * finish. It ends a few seconds after the input ends and nothing more happens.
 * -Dzapp.logcat=true prints the app's log too. The device has an Android ID, Google Play, a secure
 * lock screen and work profiles; -Dzapp.owner=device or profile makes the app's admin the device
 * owner, or the owner of a work profile, first, as "adb shell dpm set-device-owner" or
 * provisioning would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParentProfileShadow.class)
public class ZappConsole {

    /**
     * Queued once after input ends or fails; the loop tests for it with ==, by reference.
     */
    private static final String END = "";

    /** The app's activities that run, the page's first, and the activity and request code that each answers. */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Each value is {requesting activity, request code}, set when the app's own activity is built.
     */
    private final Map<Activity, Object[]> resultFor = new HashMap<>();

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("zapp.logcat")) {
            ShadowLog.stream = System.out;
        }
        shadowOf(ZENworksApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN, true);
        shadowOf(ZENworksApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        ZappTestCase.installGooglePlay(ZENworksApp.getInstance());
        // A new random 64-bit hex ID on each run.
        Settings.Secure.putString(ZENworksApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new SecureRandom().nextLong()));
        // Any non-empty value other than "device" makes the admin a profile owner on a managed
        // profile. The admin is made active before either owner role.
        String owner = System.getProperty("zapp.owner", "");
        if (!owner.isEmpty()) {
            ShadowDevicePolicyManager dpm = shadowOf(ZENworksApp.getInstance().getDevicePM());
            dpm.setActiveAdmin(ZENworksApp.getInstance().getDeviceAdminReceiver());
            if (owner.equals("device")) {
                dpm.setDeviceOwner(ZENworksApp.getInstance().getDeviceAdminReceiver());
            } else {
                dpm.setProfileOwner(ZENworksApp.getInstance().getDeviceAdminReceiver());
                shadowOf(ZENworksApp.getInstance().getSystemService(UserManager.class)).setManagedProfile(true);
            }
        }
        // The page's activity is at index 0 and is never removed by runActivities.
        running.add(Robolectric.buildActivity(zapp.class).setup());
        zapp activity = (zapp) running.get(0).get();
        PageBridge page = new PageBridge(activity);
        page.setListener(message -> System.out.println("<= " + message));
        System.out.println("page loaded: " + page.getLoadedUrl());
        System.out.println("type: <feature> <action> <JSON array of args>");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileDescriptor.in), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        // Daemon, so a reader blocked on stdin does not keep the JVM alive after the loop ends.
        reader.setDaemon(true);
        reader.start();

        // While quietSince is Long.MAX_VALUE, now minus it is hugely negative, so the loop keeps
        // going. After input ends it stops 5 seconds after the last new result.
        long quietSince = Long.MAX_VALUE;
        int seen = 0;
        int waitedFor = 0;
        String waitingFor = null;
        long waitUntil = 0;
        while (System.currentTimeMillis() - quietSince < 5000) {
            if (waitingFor != null) {
                // waitedFor persists across waits, so a wait also matches results that arrived
                // before its line was read but after the last scan. The matched result is consumed
                // too.
                for (; waitedFor < page.messages().size() && waitingFor != null; waitedFor++) {
                    if (page.messages().get(waitedFor).toString().contains(waitingFor)) {
                        waitingFor = null;
                    }
                }
                // A wait gives up after 60 seconds, prints that, and input resumes.
                if (waitingFor != null && System.currentTimeMillis() > waitUntil) {
                    System.out.println("(nothing with \"" + waitingFor + "\" came)");
                    waitingFor = null;
                }
            }
            // While waiting no input is taken, so typed-ahead lines stay queued behind the wait.
            String line = waitingFor != null ? null : lines.poll(50, TimeUnit.MILLISECONDS);
            if (waitingFor != null) {
                Thread.sleep(20);
            } else if (line != null && line.startsWith("wait ")) {
                waitingFor = line.substring(5).trim();
                waitUntil = System.currentTimeMillis() + 60000;
            } else if (line != null && line.startsWith("push ")) {
                System.out.println("=> " + line.trim());
                // The payload text goes in the data map under the key the app reads, as a Firebase
                // message would carry it.
                Robolectric.setupService(FirebasePushNotificationHandler.class).onMessageReceived(
                        new RemoteMessage(Collections.singletonMap(MobileCoreConstants.PAYLOAD_STRING, line.substring(5).trim())));
            } else if (line != null && line.trim().equals("provisioned")) {
                System.out.println("=> provisioned");
                // Sent explicitly to the app's admin receiver component.
                ZENworksApp.getInstance().sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE)
                        .setComponent(ZENworksApp.getInstance().getDeviceAdminReceiver()));
            } else if (line == END) {
                quietSince = System.currentTimeMillis();
            } else if (line != null && !line.trim().isEmpty() && !line.startsWith("#")) {
                // At most three parts, so a JSON argument array containing spaces stays whole;
                // without it, "[]" is passed.
                String[] parts = line.trim().split("\\s+", 3);
                System.out.println("=> " + line.trim());
                page.exec(parts[0], parts[1], parts.length > 2 ? parts[2] : "[]");
            }
            // Each turn runs posted work and any activities the app started, whatever the input
            // was.
            shadowOf(Looper.getMainLooper()).idle();
            runActivities();
            if (page.messages().size() != seen) {
                seen = page.messages().size();
                // New results only restart the 5-second countdown once input has ended.
                if (quietSince != Long.MAX_VALUE) {
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Starts the app's own activities that the app asked Android for, on top of the one that ran
     * last, and hands the result of each that finishes back to the one that asked for it. Any other
     * activity is only recorded, as Robolectric does, and printed.
     */
    private void runActivities() throws Exception {
        ZENworksApp app = ZENworksApp.getInstance();
        // Several starts may queue up between turns; all are handled before finished activities
        // are swept.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            Activity top = running.get(running.size() - 1).get();
            Intent intent = started.intent;
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_DISABLED_COMPONENTS);
            if (resolved == null || !resolved.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("(asked Android for " + intent + ")");
                continue;
            }
            ActivityController<? extends Activity> controller = null;
            for (int i = 0; i < running.size() && controller == null; i++) {
                // Standard-mode activities always get a new instance. Otherwise the first running
                // one with the same class is reused, and everything above it is finished top down.
                if (resolved.activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                        && running.get(i).get().getClass().getName().equals(resolved.activityInfo.name)) {
                    controller = running.get(i);
                    while (running.size() > i + 1) {
                        running.get(i + 1).get().finish();
                        finished(running.remove(i + 1));
                    }
                    controller.newIntent(intent);
                }
            }
            if (controller == null) {
                // The requester is whatever was on top when the start was taken, and it is
                // recorded before setup so a result set during setup still has somewhere to go.
                controller = Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent);
                running.add(controller);
                resultFor.put(controller.get(), new Object[]{top, started.requestCode});
                controller.setup();
            }
        }
        // Swept from the top down so removals keep lower indices valid. Index 0, the page's
        // activity, is left in place even if finishing.
        for (int i = running.size() - 1; i > 0; i--) {
            if (running.get(i).get().isFinishing()) {
                finished(running.remove(i));
            }
        }
    }

    private void finished(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        controller.pause().stop().destroy();
        Object[] request = resultFor.remove(activity);
        // A negative request code means the activity was started without asking for a result, so
        // nothing is delivered.
        if (request != null && (int) request[1] >= 0) {
            shadowOf((Activity) request[0]).callOnActivityResult((int) request[1], shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
    }
}

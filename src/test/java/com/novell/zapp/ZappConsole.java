package com.novell.zapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.UserManager;

import com.google.firebase.messaging.RemoteMessage;
import com.novell.zapp.framework.push.notification.FirebasePushNotificationHandler;
import com.novell.zenworks.mobile.MobileCoreConstants;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): boots the app under Robolectric and does the web page's part.
 * Each line typed is a plugin call, "<feature> <action> <JSON array of args>"; every result and
 * every event that native code pushes to the page is printed. A line "wait <text>" waits (up to a
 * minute) for a result that holds the text, so that typed-ahead input follows the app; "push
 * <payload JSON>" delivers a pushed message, as Firebase would. It ends a few seconds after the
 * input ends and nothing more happens. -Dzapp.logcat=true prints the app's log too. The device
 * has a secure lock screen and work profiles; -Dzapp.owner=device or profile makes the app's admin
 * the device owner, or the owner of a work profile, first, as "adb shell dpm set-device-owner" or
 * provisioning would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParentProfileShadow.class)
public class ZappConsole {

    private static final String END = "";

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("zapp.logcat")) {
            ShadowLog.stream = System.out;
        }
        shadowOf(ZENworksApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SECURE_LOCK_SCREEN, true);
        shadowOf(ZENworksApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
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
        zapp activity = Robolectric.buildActivity(zapp.class).setup().get();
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
        reader.setDaemon(true);
        reader.start();

        long quietSince = Long.MAX_VALUE;
        int seen = 0;
        int waitedFor = 0;
        String waitingFor = null;
        long waitUntil = 0;
        while (System.currentTimeMillis() - quietSince < 5000) {
            if (waitingFor != null) {
                for (; waitedFor < page.messages().size() && waitingFor != null; waitedFor++) {
                    if (page.messages().get(waitedFor).toString().contains(waitingFor)) {
                        waitingFor = null;
                    }
                }
                if (waitingFor != null && System.currentTimeMillis() > waitUntil) {
                    System.out.println("(nothing with \"" + waitingFor + "\" came)");
                    waitingFor = null;
                }
            }
            String line = waitingFor != null ? null : lines.poll(50, TimeUnit.MILLISECONDS);
            if (waitingFor != null) {
                Thread.sleep(20);
            } else if (line != null && line.startsWith("wait ")) {
                waitingFor = line.substring(5).trim();
                waitUntil = System.currentTimeMillis() + 60000;
            } else if (line != null && line.startsWith("push ")) {
                System.out.println("=> " + line.trim());
                Robolectric.setupService(FirebasePushNotificationHandler.class).onMessageReceived(
                        new RemoteMessage(Collections.singletonMap(MobileCoreConstants.PAYLOAD_STRING, line.substring(5).trim())));
            } else if (line == END) {
                quietSince = System.currentTimeMillis();
            } else if (line != null && !line.trim().isEmpty() && !line.startsWith("#")) {
                String[] parts = line.trim().split("\\s+", 3);
                System.out.println("=> " + line.trim());
                page.exec(parts[0], parts[1], parts.length > 2 ? parts[2] : "[]");
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (page.messages().size() != seen) {
                seen = page.messages().size();
                if (quietSince != Long.MAX_VALUE) {
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }
}

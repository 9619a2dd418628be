/*
 * Drives the main activity's page bridge the way the web page would. exec sends an ActionPlugin
 * action with JSON arguments and returns a callback id, and replies appear later under that id, so
 * every check polls with await. Covered here: the boot page and its two log files, the information
 * actions, back and exit handling, and the QR-code flow. In that flow the scanner activity is
 * started for a result and fed camera frames, and its result is handed back to the main activity
 * to reach the page.
 */
package com.novell.zapp.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.novell.zapp.PageBridge;
import com.novell.zapp.ZappTestCase;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.qrcodereader.barcode.BarcodeCaptureActivity;
import com.novell.zapp.zapp;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

public class ActionPluginTest extends ZappTestCase {

    private zapp activity;
    private PageBridge page;

    @Before
    public void openApp() throws Exception {
        // Each test gets a freshly created main activity, with the bridge wrapping the activity's
        // page.
        activity = Robolectric.buildActivity(zapp.class).setup().get();
        page = new PageBridge(activity);
    }

    /**
     * Sends an action with no arguments and returns its first reply once one has arrived.
     */
    private PageBridge.Message call(String action) throws Exception {
        String id = page.exec("ActionPlugin", action, "[]");
        await(() -> !page.messages(id).isEmpty());
        return page.messages(id).get(0);
    }

    @Test
    public void appBootsWithItsPageAndBothLogFiles() throws Exception {
        assertEquals("file:///android_asset/www/index.html", page.getLoadedUrl());
        File documents = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File local = new File(documents, "zapp.log");
        File central = new File(documents, "zapp-central.log");
        // The log files are created after boot and not at once, so the test waits for both before
        // writing to them.
        await(() -> local.exists() && central.exists());
        // The error must reach both files with its {0} argument formatted as 42, while the debug
        // line must reach only the local log.
        ZENLogger.error("BootTest", "error for both logs {0}", 42);
        ZENLogger.debug("BootTest", "debug for the local log only");
        String localLog = new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8);
        String centralLog = new String(Files.readAllBytes(central.toPath()), StandardCharsets.UTF_8);
        assertTrue(localLog.contains("error for both logs 42") && localLog.contains("debug for the local log only"));
        assertTrue(centralLog.contains("error for both logs 42"));
        assertFalse(centralLog.contains("debug for the local log only"));
    }

    @Test
    public void informationActionsAnswerThePage() throws Exception {
        assertEquals("en", call("lang").payload);
        assertEquals("20.2.0 (2002001)", call("appVersion").payload);
        // No profile or device owner is set in this test, so both management answers come back as
        // "false".
        assertEquals("false", call("isFromManagedProfile").payload);
        assertEquals("false", call("isFromManagedWorkEnvironment").payload);
    }

    @Test
    public void backButtonHidesOrClosesTheApp() throws Exception {
        // With move_task_back true, the back button moves the task to the background and the
        // activity keeps running.
        ConfigManager.getInstance().setBoolean("move_task_back", true);
        page.exec("ActionPlugin", "backbuttonPressed", "[]");
        await(() -> shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // With the flag false, the same action finishes the activity.
        ConfigManager.getInstance().setBoolean("move_task_back", false);
        page.exec("ActionPlugin", "backbuttonPressed", "[]");
        await(() -> activity.isFinishing());
    }

    @Test
    public void exitAppFinishesTheApp() throws Exception {
        page.exec("ActionPlugin", "exitApp", "[]");
        await(() -> activity.isFinishing());
    }

    @Test
    public void qrCodeIsReadFromTheCameraFrame() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Registers a back-facing camera "0" with the CameraManager, so the scan action finds a
        // camera to use.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("0", back);
        String id = page.exec("ActionPlugin", "qrCode", "[]");
        // The action starts the scanner for a result; await waits until Robolectric has recorded
        // that start.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // Camera permission is granted before the scanner is built, so it can open its camera
        // during setup.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan).setup().get();
        // The scanner's private camera field is read by reflection to reach the Camera it opened,
        // so its shadow can push preview frames.
        Field cameraField = BarcodeCaptureActivity.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        ShadowCamera shadowCamera = shadowOf(camera);
        // An NV21 frame holds width*height brightness bytes plus half as many colour bytes;
        // 640x480, for example, gives 307200 + 153600 = 460800. An all-zero frame shows no code,
        // so the scanner keeps running.
        shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(scanner.isFinishing());
        shadowCamera.invokePreviewCallback(frame("enroll zen.example.com", size.width, size.height));
        assertTrue(scanner.isFinishing());

        // Robolectric does not pass results between activities on its own. The scanner's result
        // code and intent are handed to the main activity here, which forwards the decoded text to
        // the page under the qrCode id.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        await(() -> !page.messages(id).isEmpty());
        assertEquals("enroll zen.example.com", page.messages(id).get(0).payload);
    }

    /** A camera frame (NV21) that shows the QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The encoder scales the code to fill the whole width x height matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the brightness plane is written: dark modules become 0 and light ones 255.
                // The trailing colour bytes stay zero.
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}

/*
 * Reads a QR code with the camera without showing a preview. Each preview frame is decoded in turn
 * until one holds a code; its text is returned as the Barcode extra and the activity finishes. The
 * camera is opened in onResume and released in onPause, and a refused camera permission closes the
 * activity with no result.
 */
package com.novell.zapp.qrcodereader.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.novell.zapp.framework.logging.ZENLogger;

/**
 * Reads a QR code with the back camera: every preview frame is decoded until one holds a code,
 * whose text is the result (extra Barcode).
 */
@SuppressWarnings("deprecation")
public class BarcodeCaptureActivity extends Activity implements Camera.PreviewCallback {

    public static final String BarcodeObject = "Barcode";

    private static final String TAG = "BarcodeCaptureActivity";
    private static final int REQUEST_CAMERA = 1;

    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;

    @Override
    protected void onResume() {
        super.onResume();
        // The method returns here without a camera. When the permission dialog closes, the
        // activity resumes and this check runs again.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            camera = Camera.open();
            // A SurfaceTexture that is never drawn gives the preview a target, so frames arrive
            // although no view shows them.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            ZENLogger.debug(TAG, "Camera not available", e);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled. Either way the activity finishes
        // without setting a result, so the caller sees RESULT_CANCELED.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole frame is used as the crop. The default NV21 preview format starts with the
            // luminance plane, which is the part PlanarYUVLuminanceSource reads.
            String code = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra(BarcodeObject, code));
            finish();
        } catch (ReaderException e) {
            // no code in this frame; the next one is tried
        } finally {
            // Runs after success and failure alike, so no state from one frame carries into the
            // next.
            reader.reset();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is null when the permission was missing or opening failed. The callback is
        // cleared before release so no frame reaches a released camera.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

/*
 * Opens CustomScannerActivity the way the app does, by tapping start on the splash and reusing the
 * intent it starts, then drives Robolectric's camera: a frame fed to the preview callback, the
 * torch, the bottom buttons and the lifecycle. idle pumps the loopers of live threads whose names
 * match, including the camera and decoder threads. camera() reaches the CameraManager behind the
 * barcode view through reflection. The controller field keeps the ActivityController, so tests can
 * pause, resume and save state.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.camera.CameraManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Camera scan screen {@link CustomScannerActivity} on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class CustomScannerActivityTest {

    private ActivityController<CustomScannerActivity> controller;

    /**
     * Four passes are made because work handled on one looper can post to another, for example
     * from the camera thread to main and on to the decoder; threads that are no longer alive are
     * skipped.
     */
    private static void idle(String thread) {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive() && looper.getThread().getName().matches(thread)) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /**
     * The permission, the flash feature flag and one camera entry must be in place before the
     * scanner is built, because setup opens the camera.
     */
    private CustomScannerActivity open(boolean flash) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        splash.onClickStart(null);
        // The intent the splash started is reused so the scanner gets the app's own extras, with
        // beeping switched off.
        Intent scan = shadowOf(splash).getNextStartedActivity().putExtra("BEEP_ENABLED", false);
        controller = Robolectric.buildActivity(CustomScannerActivity.class, scan).setup();
        idle(".*");
        return controller.get();
    }

    private static CameraManager camera(CustomScannerActivity scanner) {
        return ReflectionHelpers.callInstanceMethod(scanner.barcodeView.getBarcodeView().getCameraInstance(),
                "getCameraManager");
    }

    /** A QR frame from the camera is decoded into the scan result; the scanner then finishes. */
    @Test
    public void qrFrameIsDecodedIntoScanResult() throws Exception {
        CustomScannerActivity scanner = open(true);
        TextureView texture = (TextureView) scanner.barcodeView.getBarcodeView().getChildAt(0);
        // The test sets a surface itself and calls the listener's onSurfaceTextureAvailable, which
        // starts the preview checked just below.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        idle(".*");
        assertTrue(scanner.barcodeView.getBarcodeView().isPreviewActive());
        int w = camera(scanner).getPreviewSize().width, h = camera(scanner).getPreviewSize().height;
        BitMatrix qr = new QRCodeWriter().encode("https://example.org", BarcodeFormat.QR_CODE, 240, 240);
        // An NV21 frame is w*h luminance bytes followed by w*h/2 chroma bytes; for 640x480 that is
        // 460800 bytes. Filling with 128 leaves the chroma neutral.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        // Byte i is column i%w and row i/w; subtracting half the margin centres the 240-pixel
        // code, so for w=640 column 200 becomes x=0. Dark modules become 0, and every other pixel,
        // including the margin, becomes 255.
        for (int i = 0; i < w * h; i++) {
            int x = i % w - (w - 240) / 2;
            int y = i / w - (h - 240) / 2;
            nv21[i] = x >= 0 && y >= 0 && x < 240 && y < 240 && qr.get(x, y) ? 0 : (byte) 255;
        }
        // The frame goes to the preview callback; decoding runs on DecoderThread, and the result
        // is then posted to the main looper, so both are idled in that order.
        shadowOf(camera(scanner).getCamera()).invokePreviewCallback(nv21);
        idle("DecoderThread");
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://example.org", result.getStringExtra("SCAN_RESULT"));
        assertEquals("QR_CODE", result.getStringExtra("SCAN_RESULT_FORMAT"));
        // The scanned image must be written to a file whose path comes back in the result.
        assertTrue(new File(result.getStringExtra("SCAN_RESULT_IMAGE_PATH")).isFile());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing is checked only after a pause and an idle of the main looper.
        assertTrue(scanner.isFinishing());
    }

    /** The torch icon turns the camera torch on and off; the icon follows. */
    @Test
    public void torchIconSwitchesTorchAndIcon() {
        CustomScannerActivity scanner = open(true);
        assertEquals(View.VISIBLE, scanner.torchIcon.getVisibility());
        assertEquals(R.drawable.ic_flash_off, shadowOf(scanner.torchIcon.getDrawable()).getCreatedFromResId());
        scanner.torchIcon.performClick();
        idle(".*");
        // The torch state is read from the camera manager, so both the real torch and the icon are
        // checked.
        assertTrue(camera(scanner).isTorchOn());
        assertEquals(R.drawable.ic_flash_on, shadowOf(scanner.torchIcon.getDrawable()).getCreatedFromResId());
        scanner.torchIcon.performClick();
        idle(".*");
        assertFalse(camera(scanner).isTorchOn());
        assertEquals(R.drawable.ic_flash_off, shadowOf(scanner.torchIcon.getDrawable()).getCreatedFromResId());
    }

    /** No flash hides the torch icon; buttons open history, picture, saved list and tint the mask. */
    @Test
    public void buttonsOpenScreensAndTintMask() {
        CustomScannerActivity scanner = open(false);
        assertEquals(View.GONE, scanner.torchIcon.getVisibility());
        ViewGroup content = scanner.findViewById(android.R.id.content);
        // The buttons row is the second child of the root layout; its first three children open
        // history, picture and the saved list, and the fourth tints the mask.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        Class<?>[] screens = {HistoryDataActivity.class, InputPictureActivity.class, ListDataActivity.class};
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        }
        buttons.getChildAt(3).performClick();
        int color = ((ColorDrawable) scanner.findViewById(R.id.mask).getBackground()).getColor();
        // After the fourth button, the mask's colour must have alpha 100 out of 255.
        assertEquals(100, Color.alpha(color));
    }

    /** Save state, pause, resume and destroy pass through the CaptureManager. */
    @Test
    public void lifecyclePassesThroughCaptureManager() {
        CustomScannerActivity scanner = open(true);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved orientation lock must equal the activity's requested orientation.
        assertEquals(scanner.getRequestedOrientation(), state.getInt("SAVED_ORIENTATION_LOCK", -2));
        CameraPreview preview = scanner.barcodeView.getBarcodeView();
        controller.pause();
        assertTrue(preview.isCameraClosed());
        controller.resume();
        assertFalse(preview.isCameraClosed());
        controller.pause().stop().destroy();
        // The private destroyed flag is read by reflection to show destroy reached the capture
        // manager.
        assertTrue((Boolean) ReflectionHelpers.getField(scanner.controller, "destroyed"));
    }
}

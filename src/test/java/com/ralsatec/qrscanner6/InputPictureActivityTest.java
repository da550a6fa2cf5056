/*
 * Tests the screen that reads a QR code from a picture the user picks. Each test starts the
 * activity, lets the main looper run briefly, and then answers the picker the activity launched
 * with a picture made in memory. That picture is a white 220x220 bitmap, painted with a QR matrix
 * when a code is given. It is stored as PNG bytes under a content URI on the shadow content
 * resolver. The DecodingMedia shadow makes MediaStore's getBitmap decode those bytes, so the
 * activity sees real pixels. The tests then check the result text, the enabled flags of the four
 * action buttons, the category icon and the intents each button starts.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Scanning a code from a picture chosen by the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InputPictureActivityTest.DecodingMedia.class)
public class InputPictureActivityTest {

    /** Robolectric's getBitmap ignores the picture; this decodes it as a device does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * setup() runs create, start and resume. Idling the main looper for 50 ms then lets work the
     * activity posts with short delays run before any assertion reads its state.
     */
    private static InputPictureActivity start() {
        InputPictureActivity a = Robolectric.buildActivity(InputPictureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a;
    }

    private static String shown(InputPictureActivity a) {
        return ((TextView) a.findViewById(R.id.pictureResultText)).getText() + " " + a.openButton.enabled + " "
                + a.saveButton.enabled + " " + a.shareButton.enabled + " " + a.copyButton.enabled;
    }

    private static void pick(InputPictureActivity a, String code) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (code != null) {
            // The matrix is requested at the bitmap's own 220x220 size, so every pixel copies
            // straight from the matrix cell at the same x and y.
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 220, 220);
            for (int y = 0; y < 220; y++) {
                for (int x = 0; x < 220; x++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100 is lossless, so the black and white modules reach the decoder
        // unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/" + (code == null ? 1 : 2));
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // getNextStartedActivity takes the picker intent off the started queue. receiveResult then
        // answers it with RESULT_OK and the picture URI as data, which runs the activity's result
        // handling.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The chooser asks for an image; a QR picture shows its text and icon and enables open, save, share, copy. */
    @Test
    public void scansCodeFromPicture() throws Exception {
        InputPictureActivity a = start();
        // Peeking leaves the chooser intent queued, so pick can still take it and answer it.
        ShadowActivity.IntentForResult chooser = shadowOf(a).peekNextStartedActivityForResult();
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_GET_CONTENT + " image/* 2349",
                chooser.intent.getAction() + " " + get.getAction() + " " + get.getType() + " " + chooser.requestCode);
        String code = "https://example.com/picture";
        pick(a, code);
        assertEquals(code + " true true true true", shown(a));
        // A web URL must select the web category icon.
        assertEquals(R.drawable.ic_cat_web, shadowOf(a.categoryIcon.getDrawable()).getCreatedFromResId());

        // Each click starts its own intent, and getNextStartedActivity removes it, so each check
        // sees only the intent of the button just clicked.
        a.findViewById(R.id.picOpenButton).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + code, open.getAction() + " " + open.getDataString());
        a.findViewById(R.id.picSaveButton).performClick();
        Intent save = shadowOf(a).getNextStartedActivity();
        // Save hands the code and its category, "web", to SaveEditActivity as extras.
        assertEquals(SaveEditActivity.class.getName() + " " + code + " web", save.getComponent().getClassName() + " "
                + save.getStringExtra("EXTRA_SCAN_RESULT_CODE") + " " + save.getStringExtra("EXTRA_SCAN_RESULT_CATEGORY"));
        a.findViewById(R.id.picShareButton).performClick();
        // Share goes through a chooser, so the SEND intent is read out of the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " " + code, send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.picCopyButton).performClick();
        assertEquals(code, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A picture without a code shows "not found", the actions stay disabled; a cancelled picker leaves. */
    @Test
    public void noCodeThenCancelledPicker() throws Exception {
        InputPictureActivity a = start();
        pick(a, null);
        assertEquals(a.getString(R.string.picture_code_not_found) + " false false false false", shown(a));
        assertEquals(R.drawable.ic_cat_not_found, shadowOf(a.categoryIcon.getDrawable()).getCreatedFromResId());
        // Clicking all four disabled buttons must start nothing, show no dialog and leave the
        // clipboard empty. The three checks below prove each of these.
        for (int id : new int[] {R.id.picOpenButton, R.id.picSaveButton, R.id.picShareButton, R.id.picCopyButton}) {
            a.findViewById(id).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(false, a.getSystemService(ClipboardManager.class).hasPrimaryClip());

        // Tapping the picture opens the picker again. Answering it with RESULT_CANCELED and no
        // data makes the activity finish.
        a.findViewById(R.id.pictureView).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(true, a.isFinishing());
    }
}

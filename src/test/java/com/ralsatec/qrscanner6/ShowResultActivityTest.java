/*
 * Tests the scan result screen: what it shows for a code, the history row it writes, and the
 * actions of its picture buttons. show builds the activity from the code, an image file path and
 * the format QR_CODE, then idles 50 ms. The category icon and the image view are then read from
 * the screen. historyRow finds the history record for the code. One test uses a web URL with a
 * real PNG file. The other uses plain text with an image path that points to no file.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.room.util.DBUtil;
import app.history.ItemQuery;
import entity.HistoryItem;
import com.ralsatec.qrscanner6.database.AppDatabase;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The result screen shows a result, records it and runs its actions. */
@RunWith(RobolectricTestRunner.class)
public class ShowResultActivityTest {

    /**
     * The 50 ms idle lets the screen's delayed start-up work, such as enabling its buttons, finish
     * before any click.
     */
    private static Activity show(String code, String image) {
        Intent intent = new Intent().putExtra("EXTRA_SCAN_RESULT_CODE", code)
                .putExtra("EXTRA_SCAN_RESULT_IMAGE", image).putExtra("EXTRA_SCAN_RESULT_FORMAT", "QR_CODE");
        Activity activity = Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.category_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads all history rows with ItemQuery 2 and keeps those whose code matches. Exactly one must
     * remain, so a duplicate record or a missing one fails here.
     */
    private static HistoryItem historyRow(Context ctx, String code) {
        List<HistoryItem> rows = (List<HistoryItem>) DBUtil.performBlocking(AppDatabase.getInstance(ctx).historyDao().db, true, false, new ItemQuery(2));
        rows.removeIf(row -> !code.equals(row.code));
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** A web result: text, image, icon, history row; share, copy, save, open and picture buttons. */
    @Test
    public void showsResultAndRunsEachAction() throws Exception {
        // A blank 40x30 PNG in a temp file is enough to check that the screen loads the image from
        // the given path.
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String code = "https://example.com/a";
        Activity a = show(code, png.getPath());
        assertEquals(code, ((TextView) a.findViewById(R.id.qrcode_text)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // The bitmap is shown at the file's own size, 40x30.
        assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
        assertEquals(R.drawable.ic_cat_web, icon(a));
        HistoryItem row = historyRow(a, code);
        // The history row stores the category "web" as its type and the format "QR_CODE" as its
        // name, and is not pinned.
        assertEquals("web QR_CODE false", row.itemType + " " + row.itemName + " " + row.isPin);

        // picBtId09 shares through a chooser, so the SEND intent is read out of EXTRA_INTENT.
        a.findViewById(R.id.picBtId09).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + code, chooser.getAction() + send.getAction() + send.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.picBtId05).performClick();
        assertEquals(code, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // picBtId07 opens SaveEditActivity with the code and category "web" but no item id, so
        // that screen saves a new item.
        a.findViewById(R.id.picBtId07).performClick();
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveEditActivity.class.getName() + code + "web false", save.getComponent().getClassName()
                + save.getStringExtra("EXTRA_SCAN_RESULT_CODE") + save.getStringExtra("EXTRA_SCAN_RESULT_CATEGORY") + " " + save.hasExtra("EXTRA_DATA_ITEM_ID"));

        a.findViewById(R.id.picBtId06).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + code, open.getAction() + " " + open.getDataString());

        // picBtId08 opens the picture input screen.
        a.findViewById(R.id.picBtId08).performClick();
        assertEquals(InputPictureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Plain text with a missing image file: no image, text icon, a history row, open shows the dialog. */
    @Test
    public void plainTextWithoutImageFile() {
        // The image path points to no file, so the image view gets no drawable and the screen
        // still shows the rest of the result.
        Activity a = show("hello there", new File("missing.png").getAbsolutePath());
        assertNull(((ImageView) a.findViewById(R.id.qrcode_image)).getDrawable());
        assertEquals(R.drawable.ic_cat_text, icon(a));
        assertEquals("text", historyRow(a, "hello there").itemType);
        // For plain text, open shows a dialog with the category "text" as title and the code as
        // message, and starts no activity.
        a.findViewById(R.id.picBtId06).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("text hello there", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

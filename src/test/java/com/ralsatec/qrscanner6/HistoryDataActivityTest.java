/*
 * Fills the history by opening ShowResultActivity twice, then opens HistoryDataActivity and clicks
 * views inside its list rows, reading the intent started or the latest dialog after each click.
 * Rows are found by measuring and laying out the RecyclerView by hand at 1000 by 1000 pixels on
 * every lookup. The database is reset before each test, so only rows added here exist.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.consent.DateFormats;
import com.ralsatec.qrscanner6.database.AppDatabase;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Every result shown is recorded in the history; the history's row actions. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataActivityTest {

    @Before
    public void freshDatabase() throws Exception {
        FreshDatabase.reset();
    }

    /** Two results shown give two rows, newest first; go, save, share, info and copy act on the row. */
    @Test
    public void shownResultsListedWithTheirActions() {
        HistoryDataActivity a = open(true);
        // Titles show each row's format, newest first, so the second result's DATA_MATRIX comes
        // before QR_CODE.
        assertEquals("[DATA_MATRIX, QR_CODE]", titles(a));
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // Tapping the row must view the code with ACTION_VIEW and also expand the row.
        Intent go = click(a, 1, R.id.linearLayoutRow);
        assertEquals(List.of(Intent.ACTION_VIEW, "https://first.example"), List.of(go.getAction(), go.getDataString()));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.linearLayoutExpand).getVisibility());
        Intent save = click(a, 1, R.id.icon_edit);
        // Save from history must pass item id -1, the code, the detected category "web" and an
        // empty name.
        assertEquals(List.of(SaveEditActivity.class.getName(), -1, "https://first.example", "web", ""),
                List.of(save.getComponent().getClassName(), save.getIntExtra("EXTRA_DATA_ITEM_ID", 0), save.getStringExtra("EXTRA_SCAN_RESULT_CODE"),
                        save.getStringExtra("EXTRA_SCAN_RESULT_CATEGORY"), save.getStringExtra("EXTRA_SCAN_DATA_ITEM_NAME")));
        // Sharing starts a chooser, and the send intent is inside it as EXTRA_INTENT.
        Intent share = click(a, 1, R.id.icon_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://first.example", share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, 1, R.id.icon2);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The info dialog must show the category, the code and lastModify formatted with
        // DATE_TIME_24H.
        assertEquals(List.of("web", "https://first.example", DateFormats.DATE_TIME_24H.format(new Date(a.items.get(1).lastModify))),
                List.of(text(info, R.id.infoCategory), text(info, R.id.infoCode), text(info, R.id.infoDate)));
        click(a, 0, R.id.icon_copy);
        // The code was shown with spaces around it, but the copied text has none.
        assertEquals("second text", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    /** Delete asks: Cancel keeps the row, Delete removes it and reloads the list. */
    @Test
    public void deleteAsksFirst() {
        HistoryDataActivity a = open(true);
        // Cancel is tapped first and then Delete; each must close the dialog, and only Delete
        // removes row 0, the newest.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click(a, 0, R.id.icon1);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("[QR_CODE]", titles(a));
        // A newly opened history screen reads one row, so the delete reached the database.
        assertEquals(1, Robolectric.buildActivity(HistoryDataActivity.class).setup().get().items.size());
    }

    /** No rows: empty view; buttons open the saved list and the scan; back opens the scanner. */
    @Test
    public void emptyHistoryButtonsAndBack() {
        HistoryDataActivity a = open(false);
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(a.emptyView.getVisibility(), a.recyclerView.getVisibility()));
        a.savedListButton.performClick();
        assertEquals(ListDataActivity.class.getName(), started(a));
        a.scanButton.performClick();
        assertEquals(SplashActivity2.class.getName(), started(a));
        // Back must open the scanner.
        a.onBackPressed();
        assertEquals(CustomScannerActivity.class.getName(), started(a));
    }

    private static HistoryDataActivity open(boolean withResults) {
        String[][] results = {{"https://first.example", "QR_CODE"}, {"  second text  ", "DATA_MATRIX"}};
        // With withResults false the loop does not run, so the history stays empty.
        for (int i = 0; withResults && i < 2; i++) {
            Intent show = new Intent(RuntimeEnvironment.getApplication(), ShowResultActivity.class)
                    .putExtra("EXTRA_SCAN_RESULT_CODE", results[i][0]).putExtra("EXTRA_SCAN_RESULT_FORMAT", results[i][1])
                    .putExtra("EXTRA_SCAN_RESULT_IMAGE", "scan.png");
            Robolectric.buildActivity(ShowResultActivity.class, show).setup();
        }
        return Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
    }

    private static View row(HistoryDataActivity a, int row) {
        // Each lookup measures and lays out again, so rows exist even after the adapter has
        // changed.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        a.recyclerView.measure(size, size);
        a.recyclerView.layout(0, 0, 1000, 1000);
        return a.recyclerView.getChildAt(row);
    }

    private static Intent click(HistoryDataActivity a, int row, int id) {
        row(a, row).findViewById(id).performClick();
        // The next started intent, or null when the click started nothing, as for info and copy.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String titles(HistoryDataActivity a) {
        List<String> titles = new ArrayList<>();
        // Reading stops at the first row index with no child view.
        for (int i = 0; row(a, i) != null; i++) titles.add(text(row(a, i), R.id.title));
        return titles.toString();
    }

    private static String started(HistoryDataActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the saved-items list against the real Room database, which is reset before each test. open
 * seeds three items in one blocking write and then builds the activity. click lays the
 * RecyclerView out at 1000x1000 so its rows exist, clicks a view in one row and returns the next
 * started intent. titles reads the row titles in screen order. Row numbers in the tests follow
 * that screen order, which depends on pin state and timestamps, so each row index refers to
 * whatever the previous steps left there.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.room.util.DBUtil;
import app.consent.DateFormats;
import app.history.*;
import entity.DataItem;
import com.ralsatec.qrscanner6.database.AppDatabase;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** The saved list and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class ListDataActivityTest {

    /**
     * Each test starts from an empty database, so seeded rows and counts never carry over from
     * another test.
     */
    @Before
    public void freshDatabase() throws Exception {
        FreshDatabase.reset();
    }

    /** Pinned first, then newest first; a row's go, edit, share, info and copy act on its item. */
    @Test
    public void rowsInOrderAndTheirActions() {
        ListDataActivity a = open(true);
        // Pinned comes first because it is pinned. New (3000) comes before Old (2000) because
        // newer rows come first.
        assertEquals("[Pinned, New, Old]", titles(a));
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // Row 2 is Old. Tapping it opens its URL and also expands the row, which the next line
        // checks.
        Intent go = click(a, 2, R.id.linearLayoutRow);
        assertEquals(List.of(Intent.ACTION_VIEW, "https://old.example"), List.of(go.getAction(), go.getDataString()));
        assertEquals(View.VISIBLE, a.recyclerView.getChildAt(2).findViewById(R.id.linearLayoutExpand).getVisibility());
        Intent edit = click(a, 2, R.id.icon_edit);
        // Edit passes the row's stored id, code, category and name to SaveEditActivity.
        assertEquals(List.of(SaveEditActivity.class.getName(), a.dataItems.get(2).itemId, "https://old.example", "web", "Old"),
                List.of(edit.getComponent().getClassName(), edit.getIntExtra("EXTRA_DATA_ITEM_ID", -1), edit.getStringExtra("EXTRA_SCAN_RESULT_CODE"),
                        edit.getStringExtra("EXTRA_SCAN_RESULT_CATEGORY"), edit.getStringExtra("EXTRA_SCAN_DATA_ITEM_NAME")));
        Intent share = click(a, 2, R.id.icon_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://old.example", share.getStringExtra(Intent.EXTRA_TEXT));
        // The info icon opens a dialog showing the category, the code and the row's timestamp of
        // 2000 ms, formatted with DATE_TIME_24H.
        click(a, 2, R.id.icon2);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("web", "https://old.example", DateFormats.DATE_TIME_24H.format(new Date(2000L))),
                List.of(text(info, R.id.infoCategory), text(info, R.id.infoCode), text(info, R.id.infoDate)));
        // Row 1 is New. Its stored code is "  new text  ", but the clipboard gets "new text",
        // without the spaces.
        click(a, 1, R.id.icon_copy);
        assertEquals("new text", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    /** Pin flips and reorders; delete asks: Cancel keeps the row, Delete removes it and reloads. */
    @Test
    public void pinAndDelete() {
        ListDataActivity a = open(true);
        // Row 1 is New, and the tick pins it. It then sits above the older pinned row, which fits
        // newest-first order among pinned rows.
        click(a, 1, R.id.icon_tick);
        assertEquals("[New, Pinned, Old]", titles(a));
        // Row 1 is now Pinned, and the tick unpins it. Its timestamp of 1000 is the oldest, so it
        // drops below Old.
        click(a, 1, R.id.icon_tick);
        assertEquals("[New, Old, Pinned]", titles(a));
        // Row 1, Old, is deleted twice over: Cancel first must keep all three rows, then Delete
        // removes it.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click(a, 1, R.id.icon1);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Idling lets the dialog dismiss and the list reload before the next step.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("[New, Pinned]", titles(a));
        // A new activity loads only 2 items, which shows the delete reached the database and not
        // just the adapter.
        assertEquals(2, Robolectric.buildActivity(ListDataActivity.class).setup().get().dataItems.size());
    }

    /** No items: empty view; buttons open picture scan and history; back opens the scanner. */
    @Test
    public void emptyListButtonsAndBack() {
        ListDataActivity a = open(false);
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(a.emptyView.getVisibility(), a.recyclerView.getVisibility()));
        a.pictureButton.performClick();
        assertEquals(InputPictureActivity.class.getName(), started(a));
        a.historyButton.performClick();
        assertEquals(HistoryDataActivity.class.getName(), started(a));
        // Back must start the scanner with only FLAG_ACTIVITY_CLEAR_TOP set, because the flags are
        // compared exactly.
        a.onBackPressed();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(List.of(CustomScannerActivity.class.getName(), Intent.FLAG_ACTIVITY_CLEAR_TOP), List.of(back.getComponent().getClassName(), back.getFlags()));
    }

    private static ListDataActivity open(boolean withItems) {
        ItemDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).itemDao();
        DataItem[] items = {new DataItem(0, "text", "pinned text", "Pinned", true, false, 1000L),
                new DataItem(0, "web", "https://old.example", "Old", false, false, 2000L),
                new DataItem(0, "text", "  new text  ", "New", false, false, 3000L)};
        // The seed write runs as a writable, blocking transaction, so the activity built next
        // finds the rows already stored.
        if (withItems) DBUtil.performBlocking(dao.database, false, true, new ItemUpdater(dao, items, 0));
        return Robolectric.buildActivity(ListDataActivity.class).setup().get();
    }

    /**
     * Without this explicit measure and layout the RecyclerView has no child views, so getChildAt
     * would return null. A negative row only lays out and clicks nothing.
     */
    private static Intent click(ListDataActivity a, int row, int id) {
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        a.recyclerView.measure(size, size);
        a.recyclerView.layout(0, 0, 1000, 1000);
        if (row >= 0) a.recyclerView.getChildAt(row).findViewById(id).performClick();
        // Returns and removes the next started intent, or null if nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String titles(ListDataActivity a) {
        // Forces the layout. Note that this also removes any pending started intent, so read
        // intents before calling titles.
        click(a, -1, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) titles.add(text(a.recyclerView.getChildAt(i), R.id.title));
        return titles.toString();
    }

    private static String started(ListDataActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

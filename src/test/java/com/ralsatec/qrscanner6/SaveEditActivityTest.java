/*
 * Tests the screen that saves a scanned code under a name, or renames a saved one, against the
 * Room database reset before each test. open builds the activity from the same extras the rest of
 * the app sends: a code and a category, plus an item id and name when editing. rows reads the
 * stored items back in a blocking query. message reads the text of the latest dialog. The tests
 * check the stored rows, the dialog or toast text, and the intents or finishing that follow.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.room.util.DBUtil;
import app.history.*;
import entity.DataItem;
import com.ralsatec.qrscanner6.database.AppDatabase;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Save and edit a named code. */
@RunWith(RobolectricTestRunner.class)
public class SaveEditActivityTest {

    @Before
    public void freshDatabase() throws Exception {
        FreshDatabase.reset();
    }

    /** Save inserts an unpinned web row stamped now; the dialog's OK opens the saved list. */
    @Test
    public void saveInsertsItemAndOpensList() {
        // The clock is read before and after the save, so the row's lastModify can be checked to
        // lie between the two readings.
        long before = new Date().getTime();
        SaveEditActivity a = open(-1, null);
        a.nameInput.setText("Shop");
        a.saveButton.performClick();
        DataItem row = rows(1).get(0);
        // open passes category "text", yet the stored type is "web". So the saved type follows the
        // code's content, not that extra.
        assertEquals(List.of(1, "web", "https://example.org", "Shop", false), List.of(rows(1).size(), row.itemType, row.code, row.itemName, row.isPin));
        assertTrue(row.lastModify >= before && row.lastModify <= new Date().getTime());
        assertEquals(a.getString(R.string.alertdialog_save_successful), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ListDataActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly: CLEAR_TOP, CLEAR_TASK and NEW_TASK together.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    /** A stored id is renamed in place with the edit message; an id not stored shows Save Fail. */
    @Test
    public void editRenamesStoredRowOrFails() {
        DataItem[] items = {new DataItem(0, "web", "https://example.org", "Old", false, false, 1L)};
        DBUtil.performBlocking(dao().database, false, true, new ItemUpdater(dao(), items, 0));
        int id = rows(1).get(0).itemId;
        // The stored name " Old " is shown trimmed, as "Old".
        SaveEditActivity a = open(id, " Old ");
        assertEquals("Old", a.nameInput.getText().toString());
        a.nameInput.setText("New");
        a.saveButton.performClick();
        assertEquals(a.getString(R.string.alertdialog_save_edit_successful), message());
        assertEquals(List.of(id, "New"), List.of(rows(1).get(0).itemId, rows(1).get(0).itemName));
        // An id 100 past the stored one matches no row. Saving it shows "Save Fail", and the
        // existing row keeps the name "New".
        SaveEditActivity missing = open(id + 100, "Old");
        missing.nameInput.setText("Other");
        missing.saveButton.performClick();
        assertEquals("Save Fail", message());
        assertEquals(List.of(1, "New"), List.of(rows(1).size(), rows(1).get(0).itemName));
    }

    /** An empty or blank name only shows the toast; cancel, the icon and back leave the screen. */
    @Test
    public void emptyNameWritesNothingAndLeaving() {
        SaveEditActivity a = open(-1, null);
        for (String name : new String[] {"", "   "}) {
            // Clearing the toasts first makes each assertion read the toast from this click only.
            ShadowToast.reset();
            a.nameInput.setText(name);
            a.saveButton.performClick();
            assertEquals("Please in put name.", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(rows(1).isEmpty());
        // Each of the three activities leaves by a different way: cancel, the icon and back. All
        // must end up finishing.
        a.cancelButton.performClick();
        SaveEditActivity b = open(-1, null);
        b.iconView.performClick();
        SaveEditActivity c = open(-1, null);
        c.onBackPressed();
        assertTrue(a.isFinishing() && b.isFinishing() && c.isFinishing());
    }

    /**
     * An id of -1 means a new item, so no edit extras are added. Any other id adds the item id and
     * name, which puts the screen in edit mode.
     */
    private static SaveEditActivity open(int id, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SaveEditActivity.class)
                .putExtra("EXTRA_SCAN_RESULT_CODE", "https://example.org").putExtra("EXTRA_SCAN_RESULT_CATEGORY", "text");
        if (id != -1) i.putExtra("EXTRA_DATA_ITEM_ID", id).putExtra("EXTRA_SCAN_DATA_ITEM_NAME", name);
        SaveEditActivity a = Robolectric.buildActivity(SaveEditActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a;
    }

    private static ItemDao dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).itemDao();
    }

    private static List<DataItem> rows(int query) {
        // ItemQuery 1 returns the saved items as DataItem rows, read only and outside a
        // transaction.
        return (List<DataItem>) DBUtil.performBlocking(dao().database, true, false, new ItemQuery(query));
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}

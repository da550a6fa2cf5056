/*
 * Writes and reads a fresh AppDatabase through Room's DBUtil.performBlocking, passing task objects
 * (ItemUpdater, DaoTask, ItemQuery) whose integer argument chooses the operation, then compares
 * row fields as printed lists. The database is reset before each test, so counts start from an
 * empty table.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;

import androidx.room.util.*;
import app.history.*;
import entity.*;
import com.ralsatec.qrscanner6.database.AppDatabase;
import java.util.*;
import kotlin.jvm.functions.Function1;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Data layer rules: what the insert and update adapters bind and what the reads return. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private AppDatabase db;

    @Before
    public void freshDatabase() throws Exception {
        FreshDatabase.reset();
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Saved items: nulls stay null, flags and time keep their columns, DaoTask binds every id, update keeps the id. */
    @Test
    public void savedItemsBindAndUpdate() {
        ItemDao dao = db.itemDao();
        DataItem[] items = {new DataItem(0, null, "c1", null, true, true, 5L), new DataItem(0, "web", "w", "A", false, false, 7L)};
        // Writes run as not read-only and inside a transaction; read() uses read-only and no
        // transaction.
        DBUtil.performBlocking(db, false, true, new ItemUpdater(dao, items, 0));
        // ItemQuery(0) reads pinned saved items and ItemQuery(1) unpinned ones, as the counts
        // after the update show.
        DataItem pinned = (DataItem) read(new ItemQuery(0)).get(0);
        assertNull(pinned.itemName);
        // s takes a HistoryItem, so a DataItem can be passed to it as a subtype.
        assertEquals("[null, c1, null, true, true, 5]", s(pinned));
        DataItem other = (DataItem) read(new ItemQuery(1)).get(0);
        // The query's IN list gets two placeholders from appendPlaceholders, and DaoTask mode 0
        // must bind both ids from the array.
        StringBuilder sql = new StringBuilder("SELECT * FROM dataitem WHERE itemId IN (");
        StringUtil.appendPlaceholders(sql, 2);
        assertEquals(2, read(new DaoTask(sql.append(")").toString(), 0, new int[] {pinned.itemId, other.itemId})).size());
        pinned.itemName = "N";
        pinned.isPin = false;
        DBUtil.performBlocking(db, false, true, new ItemUpdater(dao, new DataItem[] {pinned}, 1));
        List<?> unpinned = read(new ItemQuery(1));
        // After unpinning there are no pinned rows and two unpinned ones, and the updated row
        // keeps its id as the second unpinned item.
        assertEquals(List.of(0, 2, pinned.itemId), List.of(read(new ItemQuery(0)).size(), unpinned.size(), ((DataItem) unpinned.get(1)).itemId));
        assertEquals("[null, c1, N, false, true, 5]", s((DataItem) unpinned.get(1)));
    }

    /** History rows: a null format stays null, flags and time keep their columns, pinned and unpinned reads split. */
    @Test
    public void historyItemsBind() {
        HistoryItem[] items = {new HistoryItem(0, "web", "https://x.org", "QR_CODE", false, true, 1L), new HistoryItem(0, "text", "t", null, true, false, 2L)};
        // DaoTask mode 2 inserts the history items.
        DBUtil.performBlocking(db, false, true, new DaoTask(db.historyDao(), 2, items));
        // ItemQuery(3) returns the pinned history row and ItemQuery(2) the unpinned one.
        assertEquals("[text, t, null, true, false, 2]", s((HistoryItem) read(new ItemQuery(3)).get(0)));
        assertEquals("[web, https://x.org, QR_CODE, false, true, 1]", s((HistoryItem) read(new ItemQuery(2)).get(0)));
    }

    /**
     * A raw Function1 lets any task type be passed; its result is cast to a list.
     */
    private List<?> read(Function1 task) {
        return (List<?>) DBUtil.performBlocking(db, true, false, task);
    }

    /**
     * Fields are listed in the constructor's order after the id: type, code, name, pin, sync,
     * time.
     */
    private static String s(HistoryItem i) {
        return Arrays.asList(i.itemType, i.code, i.itemName, i.isPin, i.isSync, i.lastModify).toString();
    }
}

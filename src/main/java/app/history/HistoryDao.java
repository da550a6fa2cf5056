package app.history;

import androidx.room.RoomDatabase;

/**
 * Access to the historyitem table: the database the tasks run on and the adapters that write rows.
 */
public final class HistoryDao {
    public final RoomDatabase db;
    public final ItemInsertAdapter insertAdapter;
    public final ItemDeleteOrUpdateAdapter deleteAdapter;

    public HistoryDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new ItemInsertAdapter(1);
        this.deleteAdapter = new ItemDeleteOrUpdateAdapter(2);
    }
}

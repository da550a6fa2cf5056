package app.history;

import androidx.room.RoomDatabase;

/**
 * Access to the dataitem table: the database the tasks run on and the adapters that write rows.
 */
public final class ItemDao {
    public final RoomDatabase database;
    public final ItemInsertAdapter insertAdapter;
    public final ItemDeleteOrUpdateAdapter deleteAdapter;
    public final ItemDeleteOrUpdateAdapter updateAdapter;

    public ItemDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ItemInsertAdapter(0);
        this.deleteAdapter = new ItemDeleteOrUpdateAdapter(0);
        this.updateAdapter = new ItemDeleteOrUpdateAdapter(1);
    }
}

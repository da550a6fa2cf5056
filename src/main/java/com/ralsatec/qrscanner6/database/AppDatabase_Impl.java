/*
 * Supplies the concrete database for AppDatabase. It builds the schema through a RoomOpenDelegate,
 * tracks changes on the dataitem and historyitem tables, and hands out one DAO of each kind per
 * database instance. Room drives the delegate when it opens the file: createAllTables on a new
 * file, onOpen on each open, and the migrate hooks around a version change.
 */
package com.ralsatec.qrscanner6.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.history.HistoryDao;
import app.history.ItemDao;

/**
 * Hand-written stand-in for the class room-compiler would generate: Room.databaseBuilder loads it
 * by name. It creates the dataitem and historyitem tables, with the columns in the order the
 * insert adapters bind them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written into Room's master table on creation, and passed below as both the identity hash and
     * the legacy hash for schema version 1.
     */
    private static final String IDENTITY_HASH = "5d1c3b7a9e2f4c6d8a0b1c2d3e4f5a6b";

    private ItemDao itemDao;
    private HistoryDao historyDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dataitem` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT, `item_type` TEXT, `item_name` TEXT, `code` TEXT, `ispin` INTEGER NOT NULL, `issync` INTEGER NOT NULL, `lastmodify` INTEGER NOT NULL)");
                // Has the same columns as dataitem, but with ispin and issync before code, so
                // positional binds differ between the two tables.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `historyitem` (`itemId` INTEGER PRIMARY KEY AUTOINCREMENT, `item_type` TEXT, `item_name` TEXT, `ispin` INTEGER NOT NULL, `issync` INTEGER NOT NULL, `code` TEXT, `lastmodify` INTEGER NOT NULL)");
                SQLite.execSQL(connection, RoomMasterTable.CREATE_QUERY);
                // Records the hash in the master table, so Room can compare it with IDENTITY_HASH
                // on later opens.
                SQLite.execSQL(connection, RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dataitem`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `historyitem`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Sets up the invalidation tracker on this connection, so observers of the two
                // tables learn of writes.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Reports every schema as valid, so an existing file opens without its tables
                // being compared to the definitions above.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTables = new HashMap<>();
        Map<String, Set<String>> viewTables = new HashMap<>();
        // There are no shadow or view tables; only the two named tables are observed.
        return new InvalidationTracker(this, shadowTables, viewTables, "dataitem", "historyitem");
    }

    @Override
    public void clearAllTables() {
        // false means the schema has no foreign keys, so no foreign-key checks are toggled around
        // the deletes.
        performClear(false, "dataitem", "historyitem");
    }

    @Override
    public ItemDao itemDao() {
        // Created on first request and then reused, so every caller gets the same ItemDao for this
        // database.
        if (itemDao == null) {
            itemDao = new ItemDao(this);
        }
        return itemDao;
    }

    @Override
    public HistoryDao historyDao() {
        if (historyDao == null) {
            historyDao = new HistoryDao(this);
        }
        return historyDao;
    }
}

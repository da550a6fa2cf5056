package com.ralsatec.qrscanner6.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.history.HistoryDao;
import app.history.ItemDao;

/**
 * The app's Room database (qrscanner6.db) with the saved items and the scan history. One instance
 * serves the whole app; queries may run on the main thread.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "qrscanner6.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract ItemDao itemDao();

    public abstract HistoryDao historyDao();
}

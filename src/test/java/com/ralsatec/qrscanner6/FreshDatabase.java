package com.ralsatec.qrscanner6;

import com.ralsatec.qrscanner6.database.AppDatabase;

import java.lang.reflect.Field;

/** Closes and forgets the app-wide database instance, so each test starts on an empty one. */
final class FreshDatabase {
    static void reset() throws Exception {
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) ((AppDatabase) f.get(null)).close();
        f.set(null, null);
    }
}

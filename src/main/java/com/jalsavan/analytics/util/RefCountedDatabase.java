/*
 * Shares one writable database among callers by counting opens. The first openDatabase opens it
 * through the helper, and the closeDatabase that brings the count back to zero closes it.
 * initialize must be called before getInstance, and only its first call sets the helper.
 */
package com.jalsavan.analytics.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCountedDatabase {

    private static RefCountedDatabase instance;

    private static SQLiteOpenHelper openHelper;

    private SQLiteDatabase database;

    private AtomicInteger refCount = new AtomicInteger();

    public static synchronized void initialize(SQLiteOpenHelper openHelper) {
        if (RefCountedDatabase.instance == null) {
            RefCountedDatabase.instance = new RefCountedDatabase();
            RefCountedDatabase.openHelper = openHelper;
        }
    }

    public static synchronized RefCountedDatabase getInstance() {
        if (RefCountedDatabase.instance == null) {
            throw new IllegalStateException(RefCountedDatabase.class
                    .getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        } else {
            return instance;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Each openDatabase must be paired with one closeDatabase. For example, two opens followed
        // by one close leave the database open.
        if (refCount.incrementAndGet() == 1) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (refCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}

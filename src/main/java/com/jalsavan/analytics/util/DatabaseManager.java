/*
 * Keeps one shared writable SQLiteDatabase from a helper supplied through setOpenHelper, which
 * must be called before getDatabase. getDatabase reopens the database whenever it is missing or
 * was closed, and all three methods synchronize on the class.
 */
package com.jalsavan.analytics.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

    private static SQLiteOpenHelper mSQliteOpenHelper;

    private static SQLiteDatabase mSQLiteDatabase;

    public static synchronized void setOpenHelper(SQLiteOpenHelper helper) {
        mSQliteOpenHelper = helper;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase = mSQliteOpenHelper.getWritableDatabase();
        }
        return mSQLiteDatabase;
    }

    public static synchronized void closeDatabase() {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }
}

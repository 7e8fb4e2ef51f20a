/*
 * Opens the hvt_analytics SQLite database at version 1 and, on first creation, builds an hvtInfo
 * table with an autoincrement id, a type and an info text. getInstance keeps one helper built on
 * the application context, so all callers share it.
 */
package com.jalsavan.analytics.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class HvtDatabaseHelper extends SQLiteOpenHelper {

    private static HvtDatabaseHelper mInstance;

    private static String databaseName = "hvt_analytics";

    private static int databaseVersion = 1;

    public HvtDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    public static synchronized HvtDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            // Keeping the application context stops the singleton from holding on to a short-lived
            // context passed by the caller.
            mInstance = new HvtDatabaseHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + "hvtInfo" +
                " (id integer primary key autoincrement, "
                + "type varchar(64), "
                + "info text"
                + ")";
        // Any non-null db passes this check, so the statement goes through
        // NBSSQLiteInstrumentation.execSQL.
        if(db instanceof SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
        }else{
            db.execSQL(sql);
        }
    }

    /**
     * Does nothing, so raising databaseVersion leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

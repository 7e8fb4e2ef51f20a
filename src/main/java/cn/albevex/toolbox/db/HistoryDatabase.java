/*
 * Keeps the request history in one SQLite table behind a single process-wide helper. getInstance
 * creates the helper lazily from the application context. onCreate makes the table the first time
 * the database file is opened. queryHistory returns every row in _id order, in the column layout
 * HistoryCursorAdapter reads.
 */
package cn.albevex.toolbox.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The HTTP JSON history: one row per request, with its url, time, JSON reply and parameters.
 */
public class HistoryDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "json_history.db";
    private static final String TABLE = "history";

    /**
     * The one helper for the process; it stays null until the first getInstance call.
     */
    private static HistoryDatabase instance;

    private HistoryDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Synchronized, so two threads calling at once cannot build two helpers. Only the application
     * context is stored, so the static field never holds on to an activity.
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key column is named _id because CursorAdapter requires that name. AUTOINCREMENT
        // never reuses an id, so ordering by _id gives insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, time INTEGER, json TEXT, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every request, oldest first; columns 0 _id, 1 url, 2 time, 3 json, 4 params.
     */
    public Cursor queryHistory() {
        // No selection or limit is used, so every stored request is returned; the caller owns the
        // cursor and must close it.
        return getReadableDatabase().query(TABLE, new String[]{"_id", "url", "time", "json", "params"},
                null, null, null, null, "_id");
    }
}

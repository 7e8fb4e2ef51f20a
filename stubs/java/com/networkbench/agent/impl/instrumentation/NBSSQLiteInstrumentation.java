// Plain stand-in for the NBS APM SDK (not available): passes each call through to SQLiteDatabase.
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

	public static void execSQL(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}
}

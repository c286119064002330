/*
 * Creates and upgrades the RootStatusDisplay database at version 1, which holds statusTable with
 * an autoincrement id and a required root_status text column.
 */
package com.sec.android.app.sysscope.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.android.app.sysscope.engine.DebugLog;

class StatusDbHelper extends SQLiteOpenHelper {

    public StatusDbHelper(Context context) {
        super(context, "RootStatusDisplay", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(" CREATE TABLE statusTable" +
               " (id INTEGER PRIMARY KEY AUTOINCREMENT,"+
               "  root_status TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.debug("DataProvider", "Upgrading database from version " + oldVersion + " to " +
                newVersion + ". Old data will be destroyed");
        // An upgrade destroys all stored status rows and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS statusTable");
        onCreate(db);

    }

}

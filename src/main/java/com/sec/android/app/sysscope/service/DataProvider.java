/*
 * Serves a single statusTable from the RootStatusDisplay database to other apps. query passes the
 * projection, selection and arguments to a query builder, and ignores the URI and sortOrder.
 * update works as an upsert: it updates the matching rows, and when none change it inserts the
 * values as a new row. delete, getType and insert do nothing, and insert returns the given URI
 * without storing anything.
 */
package com.sec.android.app.sysscope.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sysscope.engine.DebugLog;

public class DataProvider extends ContentProvider {

    static final Uri statusUri = Uri.parse("content://com.verizon.security/ROOT_STATUS");

    private SQLiteDatabase database;
    StatusDbHelper dbHelper;

    @Override
    public boolean onCreate() {
       DebugLog.debug("DataProvider", "START of DataProvider");
       Context context = getContext();
       dbHelper = new StatusDbHelper(context);
       database = dbHelper.getWritableDatabase();

       // Returning false tells the framework that the provider failed to start.
       return (database == null)? false : true;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        DebugLog.debug("DataProvider", "START of query");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("statusTable");
       // sortOrder is not passed on, so callers cannot choose the row order through this provider.
       return qb.query(database,   projection, selection,
                selectionArgs,null, null, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
       int count = database.update("statusTable", values, selection,
          selectionArgs);

       if(count > 0) {
           DebugLog.debug("DataProvider", "check");
         } else {
           DebugLog.debug("DataProvider", "uncheck");
           // insert returns the new row id, or -1 on failure, which maps to a count of 1 or 0. For
           // example, an update whose selection matches nothing returns 0; the insert then yields
           // row id 1, and the method reports 1.
           count = (database.insert("statusTable", "", values) > 0) ? 1 : 0;
         }
         if(count > 0) {
           DebugLog.debug("DataProvider", "check");
         } else {
            DebugLog.debug("DataProvider", "uncheck");
         }

        return count;
    }
}

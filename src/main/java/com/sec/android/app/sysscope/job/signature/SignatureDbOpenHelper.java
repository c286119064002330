/*
 * Opens the signature database and creates its one table. The constructor ignores the name,
 * factory and version it is given and passes SysScope.db at version 1 to SQLiteOpenHelper.
 * onCreate builds tbl_signature in a file that has no schema yet.
 */
package com.sec.android.app.sysscope.job.signature;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.android.app.sysscope.engine.DebugLog;

class SignatureDbOpenHelper
    extends SQLiteOpenHelper
{
  final SqliteSignatureStore store;

  public SignatureDbOpenHelper(SqliteSignatureStore store, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {

    super(context, "SysScope.db", null, 1);
    this.store = store;
  }

  public void onCreate(SQLiteDatabase database)
  {
    // offset and size are declared REAL; callers read them back with Cursor.getLong.
    database.execSQL("CREATE TABLE tbl_signature (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,offset REAL NOT NULL,size REAL NOT NULL,base64TextSection TEXT NOT NULL,md5 TEXT NOT NULL);");
  }

  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    DebugLog.warn("FILE_SCAN", "Upgrading DB from version " + oldVersion + " to" + newVersion + ", which will destroy all old data");
    // An upgrade discards every signature row and leaves an empty table.
    database.execSQL("DROP TABLE IF EXISTS tbl_signature");
    onCreate(database);
  }
}

/*
 * Wraps the signature database for SignatureDatabase. open must be called before querySignatures
 * or close, because both use the database field that only open sets.
 */
package com.sec.android.app.sysscope.job.signature;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteSignatureStore
{
  private SignatureDbOpenHelper helper;
  private SQLiteDatabase database;
  private Context context;

  public SqliteSignatureStore(Context context)
  {
    this.context = context;
    helper = new SignatureDbOpenHelper(this, this.context,"SysScope.db",null,1);
  }

  public SqliteSignatureStore open()
  {
    // getWritableDatabase runs the helper's onCreate or onUpgrade first when the file needs it.
    database = helper.getWritableDatabase();
    return this;
  }

  public void close(){
     database.close();
  }

  public Cursor querySignatures()
  {
    // The projection order fixes the column indices that SignatureDatabase reads by position.
    return database.query("tbl_signature",
        new String[]{"id","name","offset","size","base64TextSection","md5"}, null, null,
        null, null, null, null);
  }
}

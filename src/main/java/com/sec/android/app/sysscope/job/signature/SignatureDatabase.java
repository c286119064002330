/*
 * Answers whether a file matches any signature row in a bundled SQLite database. The constructor
 * first overwrites the app's SysScope.db with the asset copy, then opens it through
 * SqliteSignatureStore and keeps one cursor over every signature row. isKnownBinary rejects any
 * file whose first seven bytes are not one of the two ELF idents. It then walks the shared cursor
 * from the first row, passing each row to one FileSignatureChecker until a row verifies. close
 * releases the cursor and the database, and overlapping isKnownBinary calls on one instance would
 * move the same cursor.
 */
package com.sec.android.app.sysscope.job.signature;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SignatureDatabase
{
    private Context context;
    SqliteSignatureStore store;
    public Cursor cursor;


    // ELF header magic for 32-bit and 64-bit little-endian binaries
    static final byte[] elfMagic32 = { 0x7f, 'E','L','F', 0x01, 0x01, 0x01 };
    static final byte[] elfMagic64 = { 0x7f, 'E','L','F', 0x02, 0x01, 0x01 };

    /**
     * The asset copy must be in place before store.open, otherwise the helper would open, or
     * create empty, whatever file already sits at that path.
     */
    public SignatureDatabase(Context context) {
        this.context = context;
        store = new SqliteSignatureStore( this.context);
        copySignatureDatabase();
        store.open();
        cursor = store.querySignatures();
    }

    // Replaces the on-device signature database with the copy bundled in the assets
    private void copySignatureDatabase( )
    {
        // Both arrays have length one, so each loop below runs once, for the single asset.
        InputStream[] myInputStream = new InputStream[1] ;
        BufferedInputStream[] buffIN = new BufferedInputStream[1] ;

        try
        {
            File path = new File("/data/data/com.sec.android.app.sysscope/databases/");
            if (!path.exists()){
                path.mkdirs();
            }

            File file = new File("/data/data/com.sec.android.app.sysscope/databases/"+ "SysScope.db").getAbsoluteFile();

            // An existing database file is deleted and recreated empty before the asset bytes are
            // written into it.
            if (file.exists())
            {
                file.delete();
                file.createNewFile();
            }

            AssetManager assetManager  = context.getResources().getAssets();

            for (int loop = 0 ; loop < myInputStream.length ; loop++)
            {
                    myInputStream[loop] =  assetManager.open("databases/SysScope.db");
                    buffIN[loop] = new BufferedInputStream ( myInputStream[loop] ) ;
            }

            FileOutputStream fileoutputstream = new FileOutputStream(file);
            BufferedOutputStream buffOUT = new BufferedOutputStream ( fileoutputstream ) ;

            byte[] readBuffer = new byte[1024];
            int readLength = 0 ;

            for ( int loop = 0 ; loop < myInputStream.length ; loop++)
            {
                while ((readLength = buffIN[loop].read(readBuffer, 0, 1024)) != -1) {
                    buffOUT.write(readBuffer, 0, readLength);
                }
                buffOUT.flush();
                buffIN[loop].close();
            }

            fileoutputstream.close();
            buffOUT.close();
        }catch( Exception e){ }
    }



    private boolean hasElfMagic(File file) throws IOException {
           FileInputStream inputStream = new FileInputStream(file);
           // Only seven bytes are compared. If the file is shorter, the unread tail of the array
           // stays zero, and it cannot equal either magic, because both end in 0x01.
           byte readHeader[] = new byte[elfMagic32.length];
           inputStream.read(readHeader, 0, elfMagic32.length);
           inputStream.close();
           return Arrays.equals(readHeader, elfMagic32) || Arrays.equals(readHeader, elfMagic64);

          }

    public void close(){
        if (cursor != null && ! cursor.isClosed()) {
          cursor.close();
           }
        if (store != null) {
           store.close();
        }
    }

    /**
     * Cursor columns 1 to 5 are name, offset, size, base64TextSection and md5, in the projection
     * order of querySignatures.
     */
    public boolean isKnownBinary(File file) throws IOException, NoSuchAlgorithmException {

        if (hasElfMagic(file) == false) {
            return false;
        }
        FileSignatureChecker fileSignatureChecker = new FileSignatureChecker();
        // Rewinding on each call makes each file be checked against all rows, starting from the
        // first.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())  {

              if (fileSignatureChecker.verify(file, cursor.getString(1), cursor.getLong(2),
                      cursor.getLong(3), cursor.getString(4), cursor.getString(5))){
                          return true;
               }
              cursor.moveToNext();
         }
       return false;
     }


  }

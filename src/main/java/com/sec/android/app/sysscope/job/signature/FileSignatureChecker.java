/*
 * Decides whether a file carries one known signature, in two stages. verify copies the offset,
 * size and expected Base64 text into the public fields. matchesBase64Section then encodes the 16
 * bytes at that offset and looks for the expected text in the encoding. Only when that matches
 * does computeMd5 hash size bytes from the same offset and compare the lowercase hex digest. The
 * fields carry state between the stages, so they must be set before either private method runs,
 * and each verify call overwrites them.
 */
package com.sec.android.app.sysscope.job.signature;

import android.util.Base64;

import com.sec.android.app.sysscope.engine.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSignatureChecker
{
    public long offset = 0;
    public long size = 0;
    public String expectedBase64 = null;
    /**
     * Holds the Base64 encoding of the 16-byte window read by the most recent verify call, or null
     * before the first read.
     */
    public String sectionBase64 = null;

    // Reads 16 bytes at the signature offset and checks their Base64 form against the expected text
    private boolean matchesBase64Section(File file) throws IOException {
        if (file == null) {
            return false;
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(file,"r");
        byte[]  section = new byte[16];

        randomAccessFile.seek(offset);
        randomAccessFile.read(section);

        // Base64.DEFAULT ends the encoding with a line break, and 16 bytes encode to 24 characters
        // with padding, so contains is used rather than equals; the expected text matches anywhere
        // inside the encoded window.
        sectionBase64 = Base64.encodeToString(section, Base64.DEFAULT);

        if (sectionBase64.contains(expectedBase64))
        {
            randomAccessFile.close();
            return true;
        }
        randomAccessFile.close();
        return false;
    }


    // MD5 of 'size' bytes starting at 'offset'
    private String computeMd5(File file) throws NoSuchAlgorithmException {
        String md5 = null;
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        byte[] remaining = null;

        RandomAccessFile in = null;
        int remainingSize = 0;

        // The loop counts down this copy, while the size field itself stays unchanged for the
        // caller.
        remainingSize = (int)size;

        try {

            in = new RandomAccessFile(file,"r");
            in.seek(offset);

        } catch (Exception e) {
        e.printStackTrace();
             }

        try
        {
            // Full 8192-byte blocks are read while more than one block remains, then one exactly
            // sized tail. For example, size 20000 gives two full blocks (16384 bytes) and a
            // 3616-byte tail. Size exactly 8192 takes the tail branch once, and size 0 reads
            // nothing and yields the digest of empty input.
            while (remainingSize > 0)
            {
                if (remainingSize > buffer.length)
                {
                    in.read(buffer);
                    md.update(buffer);
                    remainingSize -= buffer.length;
                }
                else
                {
                    remaining = new byte[remainingSize];
                    in.read(remaining);
                    md.update(remaining);
                    remainingSize -= remaining.length;
                    remaining = null;
                }
            }
            in.close();
            byte[] digest = md.digest();
            // Signum 1 keeps the digest value non-negative, and %032x left-pads with zeros, so a
            // digest whose leading bytes are zero still gives 32 hex characters.
            BigInteger bigInt = new BigInteger(1, digest);
            md5 = String.format("%032x", bigInt);
            DebugLog.info("FILE_SCAN", "MD5 Result : " + md5);

        }
        catch (IOException e) {
           // I/O failures reach the caller as an unchecked RuntimeException, not as IOException.
           throw new RuntimeException("Unable to process file for MD5", e);
        }
        finally
        {
           try
            {
             in.close();
            }
            catch (IOException e)
            {
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
        }
        return md5;
    }

    /**
     * Returns true only when both the 16-byte Base64 window and the MD5 of the sized region match.
     * The name argument is not used, and a null file returns false without touching the fields.
     */
    public boolean verify(File file, String name, long offset, long size, String expectedBase64, String expectedMD5) throws IOException, NoSuchAlgorithmException
    {
         if (file == null) {
            return false;
        } else {
            this.offset = offset;
            this.size = size;
            this.expectedBase64 = expectedBase64;

         if (!matchesBase64Section(file)) {
            return false;
            }

         // The hash over the whole region is computed only after the cheap 16-byte check has
         // passed.
         String md5 = computeMd5(file);

       if (md5 != null && md5.equals(expectedMD5))
            return true;
         return false;
         }

}

}

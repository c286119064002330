/*
 * Robolectric tests for the scan jobs, each run through GeneralScanTask or FileScanTask. The
 * process scanners are run against child processes named su and adbd, the boot checkers against
 * unset and set properties, and SuScanner against signature rows inserted straight into its
 * database. Each job is prepared before its task executes, and the returned bundle's result code
 * and info string are compared.
 */
package com.sec.android.app.sysscope.job;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemProperties;

import com.sec.android.app.sysscope.engine.FileScanTask;
import com.sec.android.app.sysscope.engine.GeneralScanTask;
import com.sec.android.app.sysscope.engine.ScanJob;
import com.sec.android.app.sysscope.job.signature.SqliteSignatureStore;
import com.sec.android.app.sysscope.service.ScanResultCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    /** The ELF magic that SignatureDatabase checks, then the bytes 7 to 63. */
    private static final byte[] ELF_FILE = new byte[64];
    static {
        // These are seven header bytes. Every later byte holds its own index, so from byte 7 on
        // byte i equals i, which fixes the contents of the sections that the signature rows
        // describe.
        byte[] magic = { 0x7f, 'E', 'L', 'F', 0x01, 0x01, 0x01 };
        for (int i = 0; i < ELF_FILE.length; i++) {
            ELF_FILE[i] = i < magic.length ? magic[i] : (byte) i;
        }
    }
    /** Base64 of ELF_FILE's bytes 16 to 31, the MD5 of its bytes 16 to 47, and of its bytes 16 to 27. */
    private static final String SECTION = "EBESExQVFhcYGRobHB0eHw==";
    private static final String MD5 = "9d1faabbbb6b60392a07a8c341e74f9c";
    private static final String MD5_LEADING_ZERO = "0d7a4c3aec017944be703b73b13ca814";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls prepare first, because jobs such as SuScanner need it before scan, and returns the
     * bundle that the task produces.
     */
    private static Bundle run(ScanJob job) {
        job.prepare();
        GeneralScanTask task = new GeneralScanTask();
        task.setJob(job);
        return task.execute();
    }

    /**
     * Copies the host's sleep binary under the given name, so the running process reports that
     * name in its /proc status; the short pause gives it time to start.
     */
    private Process startProcessNamed(String name) throws Exception {
        File copy = new File(folder.newFolder(), name);
        Files.copy(new File("/bin/sleep").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        copy.setExecutable(true);
        Process process = new ProcessBuilder(copy.getPath(), "60").start();
        Thread.sleep(200);
        return process;
    }

    private static void assertResult(ScanResultCode code, String info, Bundle result) {
        assertEquals(code.getCode(), result.getInt("result"));
        assertEquals(info, result.getString("info"));
    }

    @Test
    public void rootProcessesAreReportedWhileTheyRun() throws Exception {
        Process su = startProcessNamed("su");
        Process adbd = startProcessNamed("adbd");
        try {
            assertResult(ScanResultCode.ROOT_PROCESS_FOUND, "su", run(new RootProcessScanner()));
            assertResult(ScanResultCode.ADB_RUNNING_AS_ROOT, "adbd", run(new AdbScanner()));
        } finally {
            su.destroy();
            adbd.destroy();
            su.waitFor();
            adbd.waitFor();
        }
        // Once both children have been destroyed and reaped, neither name is listed, so both
        // scanners return OK with empty info.
        assertResult(ScanResultCode.OK, "", run(new RootProcessScanner()));
        assertResult(ScanResultCode.OK, "", run(new AdbScanner()));
    }

    @Test
    public void bootPropertiesRules() {
        // With the property unset, the check passes under PartitionChecker's empty-property rule.
        assertResult(ScanResultCode.OK, "", run(new PartitionChecker()));
        SystemProperties.set("ro.boot.veritymode", "enforcing");
        assertResult(ScanResultCode.OK, "", run(new PartitionChecker()));
        SystemProperties.set("ro.boot.veritymode", "disabled");
        assertResult(ScanResultCode.PARTITION_TAMPERED, "veritymode=disabled", run(new PartitionChecker()));

        Bundle clean = run(new KernelStatusChecker());
        assertResult(ScanResultCode.OK, "", clean);
        assertEquals(1, clean.getInt("kernelStatus"));
        SystemProperties.set("ro.boot.verifiedbootstate", "green");
        assertResult(ScanResultCode.OK, "", run(new KernelStatusChecker()));
        SystemProperties.set("ro.boot.verifiedbootstate", "orange");
        Bundle tampered = run(new KernelStatusChecker());
        assertResult(ScanResultCode.NOT_OFFICIAL_BINARY, "verifiedbootstate=orange", tampered);
        assertEquals(2, tampered.getInt("kernelStatus"));
    }

    private void addSignature(long offset, long size, String section, String md5) {
        // Inserts the row directly into the database that the store created, so the next
        // SignatureDatabase that SuScanner opens reads it.
        SQLiteDatabase database = context.openOrCreateDatabase("SysScope.db", 0, null);
        database.execSQL("INSERT INTO tbl_signature (name, offset, size, base64TextSection, md5) VALUES (?, ?, ?, ?, ?)",
                new Object[] { "su", offset, size, section, md5 });
        database.close();
    }

    /**
     * Adds each folder to the fixed su folders that the constructor registers, prepares the job
     * and runs it through FileScanTask.
     */
    private Bundle scanFolder(File... dirs) {
        SuScanner job = new SuScanner(context);
        for (File dir : dirs) {
            job.addFile(dir.getPath());
        }
        job.prepare();
        FileScanTask task = new FileScanTask();
        task.setJob(job);
        return task.execute();
    }

    @Test
    public void suScannerReportsKnownBinariesBySignature() throws Exception {
        // Opening and closing the store once creates the database and its tbl_signature table
        // before any rows are inserted.
        new SqliteSignatureStore(context).open().close();
        File dir = folder.newFolder("bin");
        File tool = new File(dir, "tool");
        Files.write(tool.toPath(), ELF_FILE);

        // Each of these three rows misses by one detail: a digest with an extra leading zero, an
        // offset one byte later, and a size one byte shorter. The file must still pass.
        addSignature(16, 32, SECTION, "0" + MD5);
        addSignature(17, 32, SECTION, MD5);
        addSignature(16, 31, SECTION, MD5);
        assertResult(ScanResultCode.OK, "", scanFolder(dir));

        // A second file with identical bytes changes nothing while no row matches.
        File busybox = new File(dir, "busybox");
        Files.write(busybox.toPath(), ELF_FILE);
        assertResult(ScanResultCode.OK, "", scanFolder(dir));
        busybox.delete();

        // Offset 16 with size 12 covers bytes 16 to 27, whose digest starts with a zero, so the
        // match depends on the hex text keeping that zero.
        addSignature(16, 12, SECTION, MD5_LEADING_ZERO);
        assertResult(ScanResultCode.DANGEROUS_FILE_DETECTED, tool.getPath(), scanFolder(dir));
        File sub = new File(dir, "sub");
        sub.mkdir();
        // An empty subfolder scanned first does not hide the later match, and the info still names
        // only the tool.
        assertResult(ScanResultCode.DANGEROUS_FILE_DETECTED, tool.getPath(), scanFolder(sub, dir));
    }
}

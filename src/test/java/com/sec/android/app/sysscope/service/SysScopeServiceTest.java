/*
 * Robolectric tests that drive SysScopeService through its binder, one transaction code per call:
 * 1 and 2 start a scan with or without a listener, 3 reads the version, 4 and 5 add and remove
 * listeners, 6 and 7 set and read the period, 8 reads the result, and 9 and 10 read and set
 * logging. After each scan the tests check the listener calls, the sticky status broadcast, the
 * stored files, the alarms and, for the VZW sales code, the root status row and broadcast.
 */
package com.sec.android.app.sysscope.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemProperties;

import com.sec.android.app.sysscope.engine.ScanEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SysScopeServiceTest {
    static final String RUN_SYSSCOPE = "com.sec.android.app.sysscope.permission.RUN_SYSSCOPE";

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService("alarm"));
    private SysScopeService service;
    private IBinder binder;

    /** Records each callback that reaches the listener through its transactions. */
    static class RecordingListener extends SysScopeListenerStub {
        final List<String> calls = new ArrayList<String>();

        public void onStarted() { calls.add("started"); }
        public void onProgress(int progress) { calls.add("progress " + progress); }
        public void onStatus(int index, String name) { calls.add("status " + index + " " + name); }
        public void onFinished(boolean success, String text) { calls.add("finished " + text); }
        public void onError(int errorCode) { calls.add("error " + errorCode); }
    }

    @Before
    public void setUp() {
        // The flag is static and outlives each service instance, so it is cleared here to keep one
        // test's service from leaving it set for the next.
        SysScopeService.schedulerStarted = false;
        shadowOf(application).grantPermissions(RUN_SYSSCOPE);
    }

    private SysScopeService startService(Intent intent, int startId) {
        // Creates the service and delivers one start command, as the system would, then binds it
        // to get the binder used by call.
        service = Robolectric.buildService(SysScopeService.class, intent).create().startCommand(0, startId).get();
        binder = service.onBind(intent);
        return service;
    }

    /** Writes the interface token and the arguments (ints and binders), and reads the exception. */
    private Parcel call(int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeService");
        for (Object arg : args) {
            if (arg instanceof Integer) {
                data.writeInt((Integer) arg);
            } else {
                data.writeStrongBinder((IBinder) arg);
            }
        }
        binder.transact(code, data, reply, 0);
        // readException rethrows any exception the stub wrote, so a returned reply is left
        // positioned at the return value.
        reply.readException();
        return reply;
    }

    /** Runs the state machine on the main looper and waits for the scan thread it starts. */
    private void finishScan() throws InterruptedException {
        // The first idle runs the posted steps that start the scan thread. After the join, a
        // second idle delivers what that thread posted back, and the state must then be 0 again.
        shadowOf(Looper.getMainLooper()).idle();
        service.scanThread.join(60000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.state);
    }

    private static String storeFile(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getenv("SYSSCOPE_STORE_DIR"), name)), "UTF-8");
    }

    @Test
    public void scanWithListenerReportsToListenerBroadcastAndStore() throws Exception {
        SystemProperties.set("ro.boot.veritymode", "disabled");
        SystemProperties.set("ro.boot.verifiedbootstate", "orange");
        startService(new Intent(), 1);
        RecordingListener listener = new RecordingListener();

        // The first call returns 0 and starts a scan. A second call while that scan runs returns
        // 18, and a call made after the permission is denied returns 20.
        assertEquals(0, call(1, 0, listener).readInt());
        assertEquals(18, call(1, 0, listener).readInt());
        finishScan();

        Parcel reply = call(8);
        assertEquals(1, reply.readInt());
        // A leading 1 marks a non-null result, and the parcelled SysScopeResultInfo follows it.
        SysScopeResultInfo info = (SysScopeResultInfo) SysScopeResultInfo.CREATOR.createFromParcel(reply);
        assertTrue(info.toString().contains("PARTITION_TAMPERED: veritymode=disabled\n"));
        assertTrue(info.toString().contains("NOT_OFFICIAL_BINARY: verifiedbootstate=orange\n"));

        // The listener receives seven calls: started, then one status per job, five in all, then
        // finished with the result text, and no progress calls.
        assertEquals("started", listener.calls.get(0));
        assertEquals("finished " + info, listener.calls.get(6));
        assertEquals(7, listener.calls.size());
        List<String> names = new ArrayList<String>();
        for (int index = 0; index < 5; index++) {
            String[] status = listener.calls.get(index + 1).split(" ");
            assertEquals("status " + index, status[0] + " " + status[1]);
            names.add(status[2]);
        }
        assertEquals(new HashSet<String>(Arrays.asList("rpscanner", "adbscanner", "partition_checker", "su_scanner", "kernel_checker")),
                new HashSet<String>(names));
        // Among the jobs, only su_scanner has a fixed place: it comes last at index 4, and it
        // alone has priority 2.
        assertEquals("status 4 su_scanner", listener.calls.get(5));

        // Registering a null receiver returns the sticky status broadcast, whose Result and
        // kernelStatus are 2 after the tampered boot properties set above.
        Intent status = application.registerReceiver(null, new IntentFilter("com.sec.intent.action.SYSSCOPESTATUS"));
        assertEquals(2, status.getIntExtra("Result", 0));
        assertEquals(2, status.getIntExtra("kernelStatus", 0));
        // The store holds the result code as text, along with a report that begins with the app
        // version and ends with the result info followed by that same code.
        assertEquals("2", storeFile("result"));
        String report = storeFile("report");
        assertTrue(report.startsWith("App Version : 1.0\n"));
        assertTrue(report.endsWith("Result :\n" + info + "\n2"));

        shadowOf(application).denyPermissions(RUN_SYSSCOPE);
        assertEquals(20, call(1, 0, new RecordingListener()).readInt());
    }

    @Test
    public void scanWithoutListenerAndPeriodicScanFromTheAlarm() throws Exception {
        startService(new Intent(), 1);
        // Starting the service schedules a repeating alarm whose intent carries the SYSSCOPE
        // action and the period_scan flag.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.sec.intent.action.SYSSCOPE", alarmIntent.getAction());
        assertTrue(alarmIntent.getBooleanExtra("period_scan", false));

        // Each finished scan replaces the engine's result object, so a different instance shows
        // that a scan ran.
        SysScopeResultInfo before = ScanEngine.getInstance().getResultInfo();
        assertEquals(0, call(2).readInt());
        finishScan();
        SysScopeResultInfo byTransaction = ScanEngine.getInstance().getResultInfo();
        assertNotSame(before, byTransaction);

        SysScopeService first = service;
        // Delivering the alarm intent as a start command runs a periodic scan under a wake lock,
        // which is released once the scan is done.
        startService(new Intent(alarmIntent), 2);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        finishScan();
        assertNotSame(byTransaction, ScanEngine.getInstance().getResultInfo());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Destroying the first service cancels the alarm.
        first.onDestroy();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void periodIsSetReadBackAndScheduled() throws Exception {
        SystemProperties.set("ro.csc.sales_code", "VZW");
        startService(new Intent(), 1);
        // With the VZW sales code the default period is 24 hours, so the interval is 24 × 3600000
        // = 86400000 ms.
        assertEquals(24, call(7).readInt());
        assertEquals(86400000L, alarms.peekNextScheduledAlarm().interval);

        // Setting 720 hours leaves a single alarm of 720 × 3600000 = 2592000000 ms, and setting 0
        // below cancels it.
        assertEquals(0, call(6, 720).readInt());
        assertEquals(720, call(7).readInt());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2592000000L, alarms.peekNextScheduledAlarm().interval);

        assertEquals(0, call(6, 0).readInt());
        assertEquals(0, call(7).readInt());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void listenersVersionAndLogging() throws Exception {
        startService(new Intent(), 1);
        RecordingListener registered = new RecordingListener();
        RecordingListener unregistered = new RecordingListener();
        // A listener added with code 4 receives callbacks from a scan started without one, while a
        // listener removed with code 5 receives none.
        call(4, registered);
        call(4, unregistered);
        call(5, unregistered);
        call(2);
        finishScan();
        assertEquals("started", registered.calls.get(0));
        assertTrue(unregistered.calls.isEmpty());

        Parcel reply = call(3);
        // The version comes back as a non-null flag followed by a Bundle holding versionName and
        // versionCode.
        assertEquals(1, reply.readInt());
        Bundle version = Bundle.CREATOR.createFromParcel(reply);
        assertEquals("1.0", version.getString("versionName"));
        assertEquals(1, version.getInt("versionCode"));

        call(10, 1);
        assertEquals(1, call(9).readInt());
        call(10, 0);
        assertEquals(0, call(9).readInt());
    }

    /**
     * Reads the single row of the root status provider, which holds TRUE or FALSE as text.
     */
    private String rootStatusRow() {
        Cursor cursor = application.getContentResolver().query(SysScopeService.rootStatusUri, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String rootStatus = cursor.getString(cursor.getColumnIndex("root_status"));
        cursor.close();
        return rootStatus;
    }

    private boolean rootStatusBroadcast() {
        // The root status broadcast is sticky too, so a null receiver returns the latest one.
        Intent intent = application.registerReceiver(null, new IntentFilter("com.verizon.security.ROOT_STATUS"));
        return intent.getBooleanExtra("status", false);
    }

    @Test
    public void verizonRootStatusTellsCleanAndTamperedScans() throws Exception {
        SystemProperties.set("ro.csc.sales_code", "VZW");
        startService(new Intent(), 1);
        call(2);
        finishScan();
        // The first scan is clean, so the status is FALSE. A verity mode of logging is not
        // enforcing, so PartitionChecker reports it and the status becomes TRUE.
        assertEquals("FALSE", rootStatusRow());
        assertFalse(rootStatusBroadcast());

        SystemProperties.set("ro.boot.veritymode", "logging");
        call(2);
        finishScan();
        assertEquals("TRUE", rootStatusRow());
        assertTrue(rootStatusBroadcast());
    }
}

/*
 * Background service that runs scans and schedules them. The native sysscope library loads with
 * the class. onCreate builds the SystemDiagnosisManager and SysScopeBinder, and sets vzwMode when
 * the sales code equals a fixed value. onStartCommand records startId and the pid. When the intent
 * sets period_scan, it takes a partial wake lock and starts a scan through the binder. The first
 * start in the process also launches an AlarmScheduler, which onDestroy cancels. setState posts
 * each state change to StateHandler.
 */
package com.sec.android.app.sysscope.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.sec.android.app.sysscope.engine.AlarmScheduler;
import com.sec.android.app.sysscope.engine.DebugLog;
import com.sec.android.app.sysscope.engine.SystemDiagnosisManager;

import java.util.HashMap;

public class SysScopeService extends Service {
    static {
        System.loadLibrary("sysscope");
    }

    volatile SystemDiagnosisManager diagnosisManager;
    private volatile SysScopeBinder binder;
    volatile Context context;



    int state;
    int startId;
    int processId;
    boolean vzwMode = false;
    public static final Uri rootStatusUri = Uri
            .parse("content://com.verizon.security/ROOT_STATUS");
    static AlarmScheduler scanScheduler;
  Thread scanThread;
  final HashMap listeners = new HashMap();
  static String salesCode = "";
  /**
   * These flags are static, so they outlive any one service instance in the process; a recreated
   * instance neither starts a second scheduler nor acquires the wake lock again.
   */
  static boolean schedulerStarted = false;
  static PowerManager.WakeLock wakeLock;
  static boolean wakeLockHeld = false;
  final Runnable scanTask = new ScanCompleteNotifier(this);

    private final Handler handler = new StateHandler(this);

      final void setState(int state)
      {
        setStateWithParam(state, 0);
      }
      /**
       * The handler gets the state and its parameter from the message Bundle under the keys
       * "state" and "param". synchronized keeps posting the message and writing the field together
       * for concurrent callers.
       */
      private synchronized void setStateWithParam(int state, int stateParam)
      {
          DebugLog.warn("SysScopeService", "setState state=" + state);
          Message msg = handler.obtainMessage();
          Bundle b = new Bundle();
          b.putInt("state", state);
          b.putInt("param", stateParam);
          msg.obj = b;
          handler.sendMessage(msg);
          this.state = state;
      }

    final String getVersionName() {
        String version = null;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when package info is unavailable; getVersionCode returns -1 in that case.
        return version;
    }

    final int getVersionCode() {
        int version = -1;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static void readSalesCode() {
        try {
            salesCode = SystemProperties.get("ro.csc.sales_code");

            if (TextUtils.isEmpty(salesCode)) {
                // When ro.csc.sales_code is empty, the radio property is used instead. If an
                // exception is thrown, salesCode keeps its previous value, which starts as an
                // empty string.
                salesCode = SystemProperties.get("ril.sales_code");
            }
        } catch (Exception e) {
            DebugLog.error("SysScopeService", "readSaleCode : exception");
        }
        DebugLog.info("SysScopeService", "Sale Code : " + salesCode);
    }

    /**
     * Both native methods are provided by the library loaded in the static initializer.
     */
    final native String getStoreResult();

    final native void saveResultInfoToFile(String info, int length);

    public IBinder onBind(Intent intent) {
        DebugLog.warn("SysScopeService", "onBind");
        return this.binder;
    }

    public void onCreate() {
        this.diagnosisManager = new SystemDiagnosisManager(this);
        this.binder = new SysScopeBinder(this);
        this.context = this;

        this.state = 0;
        readSalesCode();

        if ("VZW".equals(salesCode)) {
            vzwMode = true;
        }

        DebugLog.warn("SysScopeService", "onCreate");
    }

    public void onDestroy()
    {
        this.scanThread = null;
        DebugLog.warn("SysScopeService", "onDestroy");
        if (schedulerStarted){
         scanScheduler.cancel();
         schedulerStarted = false;
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
      DebugLog.warn("SysScopeService",  "onStartCommand() " + intent);
      this.startId = startId;
      this.processId = android.os.Process.myPid();
      if (intent !=null){
         // A missing extra counts as false, so a plain start only makes sure the scheduler is
         // running.
         boolean periodic = intent.getBooleanExtra("period_scan", false);
         if (periodic == true){
            DebugLog.info("SysScopeService", "periodic:" + periodic );
            if (!wakeLockHeld) {
                wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SysScope");
                wakeLock.acquire();
                wakeLockHeld = true;
            }
            this.binder.startScan();
         }
      }
      // Runs once per process until onDestroy clears the flag.
      if (!schedulerStarted){
        scanScheduler = new AlarmScheduler(this.context);
        scanScheduler.startShortDelay(vzwMode);
        schedulerStarted = true;
      }

      // START_STICKY lets the system restart the service with a null intent, which skips the
      // periodic branch and only re-checks the scheduler.
      return Service.START_STICKY;
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}

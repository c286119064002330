/*
 * Runs the loaded diagnosis jobs, writes a text report of the outcome and broadcasts it. The
 * report joins the app version, several Build fields, the engine's result info and the service's
 * stored result, and is saved through the service. A sticky status intent is always sent. On VZW
 * sales code the result is also written to a content provider column, a second sticky intent and a
 * system property. The final setState(3) moves the service's state machine to its done state.
 */
package com.sec.android.app.sysscope.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;

import com.sec.android.app.sysscope.engine.DebugLog;
import com.sec.android.app.sysscope.engine.ScanEngine;

class ScanCompleteNotifier implements Runnable {
    final SysScopeService service;

    ScanCompleteNotifier(SysScopeService service) {
        this.service = service;
    }

    @Override
    public void run()
    {
        // Jobs run on the calling thread, and the result info is read only after they return.
        this.service.diagnosisManager.runJobs();

        SysScopeResultInfo info = ScanEngine.getInstance().getResultInfo();
        String storedResult = this.service.getStoreResult();
        String appVersion = "";
        try {
            PackageInfo packageInfo = service.context.getPackageManager().getPackageInfo(service.context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) { }
        // If the app's own package cannot be found, the version stays an empty string and the
        // report is still built and saved.
        String result = "App Version : " + appVersion + "\n\n" +
                "OS : Android " + Build.VERSION.RELEASE + "\n\n" +
                "MODEL : " + Build.MODEL + "\n\n" +
                "SERIAL : " + Build.SERIAL + "\n\n" +
                "FINGERPRINT : " + Build.FINGERPRINT + "\n\n" +
                "Result :\n" + info.toString() + "\n" + storedResult;

        service.saveResultInfoToFile(result, result.length());

        Intent intent = new Intent("com.sec.intent.action.SYSSCOPESTATUS");
        intent.putExtra("status", "SysScope scanning finished");
        intent.putExtra("kernelStatus", info.getKernelStatus());
        intent.putExtra("Result", info.getResult());
        // sticky broadcast, so receivers registered later still get the status
        service.context.sendStickyBroadcast(intent);
        DebugLog.log("SysScopeService","SysScopeService : send status Intent");

        try {
            // The property is reset to false before the VZW check below; any exception from
            // setting it is only logged, and the rest of run still executes.
            SystemProperties.set("vzw.os.rooted", "false");
        } catch (Exception e) {
            DebugLog.log("SysScopeService", "Exception: "+ e);
        }

        if("VZW".equals(SysScopeService.salesCode)){
            // A result of 1 maps to not rooted, giving root_status FALSE and intent status false;
            // any other value, for example 0 or 2, gives TRUE, true and the property set to true.
            ContentValues values= new ContentValues();

            // update content provider setting 'root_status' column
            if(info.getResult() == 1) {
                values.put("root_status", "FALSE");
                String testValue = "FALSE";
                DebugLog.log("SysScopeService", testValue);
            } else {
                values.put("root_status", "TRUE");
                String testValue = "TRUE";
                DebugLog.log("SysScopeService", testValue);
            }

            int countAffected = service.getContentResolver().update(SysScopeService.rootStatusUri, values, null, null);
             // Zero updated rows is only logged; no row is inserted.
             if (countAffected == 0) {
                DebugLog.log("SysScopeService", "checked");
             }

            Intent rootIntent = new Intent("com.verizon.security.ROOT_STATUS");
            if(info.getResult() == 1) {
                rootIntent.putExtra("status", false);
            }else {
                try {
                    SystemProperties.set("vzw.os.rooted", "true");
                } catch (Exception e) {
                    DebugLog.log("SysScopeService", "Exception: "+ e);
                }
                rootIntent.putExtra("status", true);
            }
            service.context.sendStickyBroadcast(rootIntent);
            DebugLog.log("SysScopeService","SysScopeService : send VZW status Intent");
        }
        // Called last, so the state changes only after the report is saved and every broadcast has
        // been sent.
        service.setState(3);
    }
}

/*
 * Flags the adbd process when its name is among the processes with real uid 0 that
 * RootProcessScanner lists, and records that name as the job's info.
 */
package com.sec.android.app.sysscope.job;

import android.os.Bundle;

import com.sec.android.app.sysscope.engine.GeneralScanJob;
import com.sec.android.app.sysscope.service.ScanResultCode;

/**
 * Reports adbd when it runs as root.
 */
public class AdbScanner extends GeneralScanJob {
	public void prepare() {
	}

	public ScanResultCode scan(Bundle data) {
		if (RootProcessScanner.rootProcessNames().contains("adbd")) {
			appendInfo("adbd");
			return ScanResultCode.ADB_RUNNING_AS_ROOT;
		}
		return ScanResultCode.OK;
	}

	public void finish() {
	}

	public String getName() {
		return "adbscanner";
	}

	public int getPriority() {
		return 1;
	}
}

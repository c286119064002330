/*
 * Reads the verified boot state system property and reports any state other than green as a
 * non-official binary, adding the state to the info.
 */
package com.sec.android.app.sysscope.job;

import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.sec.android.app.sysscope.engine.GeneralScanJob;
import com.sec.android.app.sysscope.service.ScanResultCode;

/**
 * Reports a kernel whose verified boot state is not green.
 */
public class KernelStatusChecker extends GeneralScanJob {
	public void prepare() {
	}

	public ScanResultCode scan(Bundle data) {
		String bootState = SystemProperties.get("ro.boot.verifiedbootstate");
		// An empty or unset property passes, so only a present value other than green is reported.
		if (!TextUtils.isEmpty(bootState) && !"green".equals(bootState)) {
			appendInfo("verifiedbootstate=" + bootState);
			return ScanResultCode.NOT_OFFICIAL_BINARY;
		}
		return ScanResultCode.OK;
	}

	public void finish() {
	}

	public String getName() {
		return "kernel_checker";
	}

	public int getPriority() {
		return 0;
	}
}

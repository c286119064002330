/*
 * Reads the dm-verity mode system property and reports any mode other than enforcing as a tampered
 * partition, adding the mode to the info.
 */
package com.sec.android.app.sysscope.job;

import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.sec.android.app.sysscope.engine.GeneralScanJob;
import com.sec.android.app.sysscope.service.ScanResultCode;

/**
 * Reports a system partition whose dm-verity is not enforcing.
 */
public class PartitionChecker extends GeneralScanJob {
	public void prepare() {
	}

	public ScanResultCode scan(Bundle data) {
		String verityMode = SystemProperties.get("ro.boot.veritymode");
		// An empty or unset property passes, so a device without the property is not flagged.
		if (!TextUtils.isEmpty(verityMode) && !"enforcing".equals(verityMode)) {
			appendInfo("veritymode=" + verityMode);
			return ScanResultCode.PARTITION_TAMPERED;
		}
		return ScanResultCode.OK;
	}

	public void finish() {
	}

	public String getName() {
		return "partition_checker";
	}

	public int getPriority() {
		return 0;
	}
}

/*
 * Runs a non-file scan job once with no input data and packs the task name, result code, kernel
 * status and any failure info into a Bundle; with no job set it returns null.
 */
package com.sec.android.app.sysscope.engine;

import android.os.Bundle;

import com.sec.android.app.sysscope.service.ScanResultCode;

import java.util.concurrent.TimeUnit;

public class GeneralScanTask extends ScanTask {
    final int maxRetryCount = 2;
    /**
     * Starts at 1 and becomes 2 once a scan reports NOT_OFFICIAL_BINARY; it is never reset, so the
     * value carries over if execute runs again.
     */
    int kernelStatus = 1;

	public GeneralScanTask() {
	}
	
	public Bundle execute() {
		Bundle bundle = null;
		ScanResultCode result = ScanResultCode.OK;
		
		if (job != null) {
            StringBuilder resultInfo = new StringBuilder();
			result = ScanResultCode.OK;
            try {
                result = job.scan(null);
                if (result == ScanResultCode.NOT_OFFICIAL_BINARY) {
                    kernelStatus = 2;
                }

            	if (result != ScanResultCode.OK) {
            		resultInfo.append(job.getInfo());
            	}
                // An interrupt during this pause is swallowed, and the result Bundle is still
                // built.
                TimeUnit.MILLISECONDS.sleep(100);
            } catch(InterruptedException e) {
                ;
            }
            
            bundle = new Bundle();
            fillBundle(bundle);
            bundle.putInt("result", result.getCode());
            bundle.putInt("kernelStatus", kernelStatus);

            bundle.putString("info", resultInfo.toString());
		}
		
		return bundle;
	}

	@Override
	public Object call() {
		return execute();
	}

}

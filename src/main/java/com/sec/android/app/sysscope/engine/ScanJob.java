/*
 * Contract for one check: prepare first, then scan with a Bundle or null, then finish; the type
 * selects which task runs the job.
 */
package com.sec.android.app.sysscope.engine;

import android.os.Bundle;

import com.sec.android.app.sysscope.service.ScanResultCode;

public interface ScanJob {
	public void prepare();
	public ScanResultCode scan(Bundle data);
	public void finish();
	public String getName();
	public int getPriority();
	public String getInfo();
    public String getType();
}

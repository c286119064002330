/*
 * Marks a scan job as general, which makes JobLoader pair it with GeneralScanTask.
 */
package com.sec.android.app.sysscope.engine;

public abstract class GeneralScanJob extends AbstractScanJob {
	public String getType() {
		return "general";
	}
}

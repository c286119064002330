package com.sec.android.app.sysscope.job;

import com.sec.android.app.sysscope.engine.DebugLog;

/**
 * Set up by SystemDiagnosisManager each time it loads its jobs.
 */
public class JobController {
	private final boolean enabled;

	public JobController(boolean enabled) {
		this.enabled = enabled;
	}

	public void init() {
		DebugLog.debug("JobController", "init, enabled=" + enabled);
	}
}

package com.sec.android.app.sysscope.engine;

import com.sec.android.app.sysscope.service.SysScopeResultInfo;

/**
 * Process-wide holder of the latest scan result; null until the first scan has finished.
 */
public class ScanEngine {
	private static final ScanEngine instance = new ScanEngine();
	private volatile SysScopeResultInfo resultInfo;

	public static ScanEngine getInstance() {
		return instance;
	}

	public void setResultInfo(SysScopeResultInfo info) {
		resultInfo = info;
	}

	public SysScopeResultInfo getResultInfo() {
		return resultInfo;
	}
}

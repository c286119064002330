/*
 * Lists every process whose real uid is 0 by reading the status file of each numeric /proc entry,
 * then reports the ones whose names are in a fixed set of root tools. AdbScanner uses the same
 * listing to look for adbd.
 */
package com.sec.android.app.sysscope.job;

import android.os.Bundle;

import com.sec.android.app.sysscope.engine.GeneralScanJob;
import com.sec.android.app.sysscope.service.ScanResultCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks for root-granting tools running as root, from /proc/<pid>/status of every process.
 */
public class RootProcessScanner extends GeneralScanJob {
	private static final List<String> rootTools = Arrays.asList("su", "daemonsu", "magiskd");

	/**
	 * Names of the processes whose real uid is 0. A process that ends while it is read is
	 * passed over.
	 */
	static List<String> rootProcessNames() {
		List<String> names = new ArrayList<String>();
		String[] pids = new File("/proc").list();
		if (pids == null) {
			return names;
		}
		for (String pid : pids) {
			// Only numeric entries are process ids; other /proc entries are skipped.
			if (!pid.matches("\\d+")) {
				continue;
			}
			String name = null;
			String realUid = null;
			try {
				BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("Name:")) {
						name = line.substring(5).trim();
					} else if (line.startsWith("Uid:")) {
						// The Uid line holds four uids, and the first is the real uid, so a line
						// reading "0 0 0 0" yields "0".
						realUid = line.substring(4).trim().split("\\s+")[0];
					}
				}
				reader.close();
			} catch (IOException e) {
				// A process that exits between the listing and the read raises an IOException here
				// and is dropped from the list.
				continue;
			}
			if (name != null && "0".equals(realUid)) {
				names.add(name);
			}
		}
		return names;
	}

	public void prepare() {
	}

	public ScanResultCode scan(Bundle data) {
		ScanResultCode result = ScanResultCode.OK;
		for (String name : rootProcessNames()) {
			// Every matching name is appended to the info, and once a match is seen the result
			// stays ROOT_PROCESS_FOUND even if later names do not match.
			if (rootTools.contains(name)) {
				appendInfo(name);
				result = ScanResultCode.ROOT_PROCESS_FOUND;
			}
		}
		return result;
	}

	public void finish() {
	}

	public String getName() {
		return "rpscanner";
	}

	public int getPriority() {
		return 1;
	}
}

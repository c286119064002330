/*
 * Turns job names into ready scan tasks: each name maps to a job, the job is prepared and then
 * wrapped in a task chosen by its type, and the list is sorted by ascending priority. A name with
 * no matching job yields no job and so no task.
 */
package com.sec.android.app.sysscope.engine;

import android.content.Context;

import com.sec.android.app.sysscope.job.AdbScanner;
import com.sec.android.app.sysscope.job.KernelStatusChecker;
import com.sec.android.app.sysscope.job.PartitionChecker;
import com.sec.android.app.sysscope.job.RootProcessScanner;
import com.sec.android.app.sysscope.job.SuScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JobLoader {
	private static ScanJob createJob(String jobName, Context context) {
		if (jobName.equals("rpscanner")) {
			return new RootProcessScanner();
		} else if (jobName.equals("adbscanner")) {
			return new AdbScanner();
		} else if (jobName.equals("su_scanner")) {
			return new SuScanner(context);
		} else if (jobName.equals("partition_checker")) {
			return new PartitionChecker();
		} else if (jobName.equals("kernel_checker")) {
			return new KernelStatusChecker();
		}
		return null;
	}

	/**
	 * Collections.sort is stable, so tasks of equal priority stay in the order of jobNames.
	 */
	public static List createTasks(String jobNames[], Context context) {
		List result = new ArrayList();
		for (String jobName : jobNames) {
			result.add(createTask(jobName, context));
		}
		
		result.remove(null);
		
		Collections.sort(result, new TaskPriorityComparator());
		return result;
	}
	
	private static ScanTask createTask(String jobName, Context context) {
		
		ScanJob job = createJob(jobName, context);
		if (job == null) {
			return null;
		}
		// prepare runs before the type check, so a known job is prepared even when its type
		// matches neither task kind and null is returned.
		job.prepare();
		ScanTask task = null;
		if (job.getType().equals("general")) {
		    task = new GeneralScanTask().setJob(job);
		} else if (job.getType().equals("filescanning")) {
		    task = new FileScanTask().setJob(job);
		}
		return task;
	}
}

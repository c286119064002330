/*
 * Runs the loaded scan tasks one after another on a single-thread executor and collects every
 * non-OK result into a SysScopeResultInfo. It then hands that object to ScanEngine, passes the
 * overall result to the native storeResult, and reports progress to an optional listener. loadJobs
 * must run before runJobs, and runJobs clears the list afterward, so a second run without a new
 * loadJobs finds no tasks.
 */
package com.sec.android.app.sysscope.engine;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.app.sysscope.job.JobController;
import com.sec.android.app.sysscope.service.ScanResultCode;
import com.sec.android.app.sysscope.service.SysScopeResultInfo;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SystemDiagnosisManager {
	static {
		// Loaded once when the class initializes, so storeResult can bind to its native code.
		System.loadLibrary("sysscope");
	}
	/**
	 * Shared by every instance, and each loadJobs call initializes it again.
	 */
	private static final JobController jobController = new JobController(false);
	private Context context;
    ScanListener listener;
	List jobs;
	
	private String jobNames[] = {
			"rpscanner",
			"adbscanner",
			"partition_checker",
			"su_scanner",
			"kernel_checker"
	};
	
	public SystemDiagnosisManager(Context context) {
		this.context = context;
	}
	
	private void clearJobs() {
		jobs.clear();
	}
	
	public void loadJobs() {
		jobs = JobLoader.createTasks(jobNames, context);
		jobController.init();
	}
	
	public void setListener(ScanListener listener) {
        this.listener = listener;
    }
	
	public void runJobs() {
        ListIterator iterator;
        SysScopeResultInfo r;
		ExecutorService jobExecutor = Executors.newSingleThreadExecutor();
		Future future;
        ScanTask scanTask;
        ScanResultCode c = ScanResultCode.OK;
        int jobIndex = 0;
        int finalResult;

        if (jobs == null) {
            int ec = 22;
            String ei = "no jobs loaded";
            listener.onError(ec, ei);
            listener.onFinish(false, ei);
        } else {

            if (listener != null) {
                listener.onStart(jobs.size());
            }

            r = new SysScopeResultInfo();

			for (iterator = jobs.listIterator(); iterator.hasNext(); ) {
				scanTask = (ScanTask)iterator.next();
				// Tasks with a priority above 2 are skipped; onTaskStart receives jobIndex, which
				// advances only after future.get returns.
				if ((scanTask != null) && (scanTask.getPriority() <= 2)) {

	    			future = jobExecutor.submit(scanTask);

                    if (listener != null) {
                        listener.onTaskStart(jobIndex, scanTask.getName());
                    }

    				c = ScanResultCode.OK;
                    try {
                        // Blocks until the task finishes, so tasks run strictly one at a time in
                        // list order.
                        Bundle result = (Bundle)future.get();
                        ++jobIndex;

                        if (result != null)
                        {
                            c = ScanResultCode.fromCode(result.getInt("result"));
                            // Only a non-null, non-OK code is recorded, with the task's info text
                            // as its description; a null Bundle records nothing.
                            if ((c != ScanResultCode.OK) && (c != null))
                            {
                                c.setDescription(result.getString("info"));
                                r.addResult(c);
                            }
                        }
                    } catch(InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
				}
	    	}

			jobExecutor.shutdown();

			clearJobs();
            ScanEngine.getInstance().setResultInfo(r);

            // finalResult comes from SysScopeResultInfo, and onFinish reports success for any
            // value other than 1.
            finalResult = r.getResult();

			DebugLog.info("SysScopeDiagnosisManager", "SysDiagnosisManager > call storeResult" + finalResult);
			int status = storeResult(finalResult);
			DebugLog.info("SysScopeDiagnosisManager", "SysDiagnosisManager > storeResult:" + status);

            if (listener != null) {
                listener.onFinish(finalResult != 1, r.toString());
            }
        }
	}
	
	
	/**
	 * Native call into the sysscope library; its return value is only logged.
	 */
	public native int	storeResult(int result);
}

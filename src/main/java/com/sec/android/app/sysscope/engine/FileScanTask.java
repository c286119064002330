/*
 * Runs a FileScanJob by walking each of its root paths recursively and handing every regular file
 * to the job's scan method as a filepath entry in a Bundle. setJob must be called first, because
 * it stores the job and collects the roots. execute then scans them, calls finish on the job and
 * returns a Bundle with the task name, the result code and the info text.
 */
package com.sec.android.app.sysscope.engine;

import android.os.Bundle;

import com.sec.android.app.sysscope.service.ScanResultCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileScanTask extends ScanTask {
	
	List paths = new ArrayList();
	
	/**
	 * Walks depth-first, and the first non-OK code from a subdirectory or a file stops this walk
	 * and is returned; a directory for which list returns null, such as a missing or unreadable
	 * one, counts as OK.
	 */
	private ScanResultCode scanDirectory(String dirPath) {
		ScanResultCode c;
		File path = new File(dirPath);
		String[] files = path.list();

		if (files == null) {
			return ScanResultCode.OK;
		}
		
        for (int i = 0; i < files.length; i++) {
            File f = new File(path, files[i]);
            
            if (f.isDirectory()) {
            	c = scanDirectory(f.getAbsolutePath());
            	if( c != ScanResultCode.OK ){
            		return c;
            	}
            }
            if (f.isFile()) {
            	Bundle b = new Bundle();

            	b.putString("filepath", f.getAbsolutePath());
            	c = job.scan(b);
            	if (c != ScanResultCode.OK) {
            		return c;
            	}
            }
        }
        return ScanResultCode.OK;
	}
	
	/**
	 * Skips the path when it starts with a stored path. For example, with "/system" already
	 * stored, adding "/system/bin" is ignored.
	 */
	private void addPath(String path) {
        // The result depends on order: adding "/system/bin" before "/system" keeps both entries.
        Iterator iterator;

        iterator = paths.iterator();
        while (iterator.hasNext()) {
        	if (path.startsWith((String)iterator.next())) {
        		return;
        	}
        }
		paths.add(path);
	}
	
	public Bundle execute() {
		Bundle result;
	    ScanResultCode c = ScanResultCode.OK;
	    
	    if (job == null) {
	    	return null;
	    }
	    
	    try {
	    	// Every root is scanned even after a failure, and c keeps the last non-OK code, so
	    	// roots that give X and then OK still end with X.
	    	for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
	    		String p = (String)iterator.next();
	    		ScanResultCode r = scanDirectory(p);
	    		if(r != ScanResultCode.OK) {
	    			c = r;
	    		}
	    	}
	    } catch (Exception e) {
	    	job.finish();
	    	DebugLog.info("FILE_SCAN", "Exception generation!!");
	    	c = ScanResultCode.DANGEROUS_FILE_SCANERROR;
	    }
	    
	    job.finish();
	    
	    result = new Bundle();
	    fillBundle(result);
	    
	    result.putInt("result", c.getCode());
	    result.putString("info", getInfo());
	    
		return result;
	}

	@Override
	public ScanTask setJob(ScanJob job) {
		super.setJob(job);
		
		// For any other job type the job is still stored but null is returned, which
		// JobLoader.createTask passes on as its task.
		if (!(job instanceof FileScanJob)) {
			return null;
		}
	    FileScanJob fileScanJob = (FileScanJob)job;

	    for (Iterator iterator = fileScanJob.getFiles().iterator(); iterator.hasNext(); ) {
	    	String p = (String)iterator.next();
	    	addPath(p);
	    }
	    
	    return this;
	}

    @Override
    public Object call() {
        return execute();
    }
}

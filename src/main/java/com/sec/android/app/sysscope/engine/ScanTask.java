/*
 * Base for Callable tasks that each run one ScanJob. Name, priority and info come from that job,
 * so setJob must be called before any of them or fillBundle.
 */
package com.sec.android.app.sysscope.engine;

import android.os.Bundle;

import java.util.concurrent.Callable;

public abstract class ScanTask implements Callable
{
	protected ScanJob job;
	
	public ScanTask setJob(ScanJob job)
    {
		this.job = job;
		return this;
	}

	protected void fillBundle(Bundle bundle)
    {
		bundle.putString("name", getName());
	}
	
	public int getPriority()
	{
		return job.getPriority();
	}
	
	public String getName()
	{
		return job.getName();
	}
	
	public String getInfo()
	{
		return job.getInfo();
	}
}

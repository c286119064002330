/*
 * Callbacks that SystemDiagnosisManager.runJobs makes as a run starts, moves on to each task, ends
 * or fails.
 */
package com.sec.android.app.sysscope.engine;

public interface ScanListener {
    public void onStart(int totalTaskCount);
    public void onTaskStart(int taskIndex, String taskName);
    public void onFinish(boolean success, String info);
    public void onError(int code, String message);
}

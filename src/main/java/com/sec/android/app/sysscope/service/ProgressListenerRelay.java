/*
 * Forwards scan-engine progress events to every remote listener in the service's listener map,
 * which it reaches through the StateHandler it was given. Each of the four callbacks walks the
 * same map and calls the matching listener method. A listener whose call throws a RemoteException
 * is passed over, so the remaining listeners still hear the event. Only onStart prunes listeners
 * whose binder is no longer alive, so a listener that dies mid-scan stays in the map until the
 * next scan starts.
 */
package com.sec.android.app.sysscope.service;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.sec.android.app.sysscope.engine.DebugLog;
import com.sec.android.app.sysscope.engine.ScanListener;

import java.util.Iterator;

class ProgressListenerRelay implements ScanListener {
  	final StateHandler handler;
  	
    ProgressListenerRelay(StateHandler handler) {
        this.handler = handler;
    }
 
    @Override
    public void onStart(int totalTaskCount) {
    		// Pruning before the loop keeps this pass from calling dead processes; within this
    		// class it runs once per scan, not once per event.
    		handler.clearDeadListeners();
        DebugLog.debug("SysScopeService", "OnJobProgressListener.onStart: total = " + totalTaskCount + ", listener=" + this.handler.service.listeners.size());

        Iterator<SysScopeListener> iterator = handler.listenersIterator();
        while (iterator.hasNext()) {
            SysScopeListener listener = iterator.next();
            try {
                listener.onStarted();
            }catch (DeadObjectException e) {
                DebugLog.error("SysScopeService", "DeadObjectException: ISYDSCOPEListener.onStart");
            } catch (RemoteException e) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onStart");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskStart(int taskIndex, String taskName) {

        Iterator<SysScopeListener> iterator = handler.listenersIterator();
        while (iterator.hasNext()) {
            SysScopeListener listener = iterator.next();
            try {
                listener.onStatus(taskIndex, taskName);
            }catch (DeadObjectException e) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onProgress");
            } catch (RemoteException e) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onProgress");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish(boolean success, String info) {
        DebugLog.debug("SysScopeService", "OnJobProgressListener.onFinish: " + success + ", info = " + info);

        Iterator<SysScopeListener> iterator = handler.listenersIterator();
        while (iterator.hasNext()) {
            SysScopeListener listener = iterator.next();
            try {
                // A listener whose process has died is skipped here without any log line, unlike
                // in onStart.
                listener.onFinished(success, info);
            } catch (DeadObjectException e) {
            } catch (RemoteException e) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onComplete");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Iterator<SysScopeListener> iterator = handler.listenersIterator();
        while (iterator.hasNext()) {
            SysScopeListener listener = iterator.next();
            try {
                // Only the numeric code reaches listeners; errorMsg is not passed on.
                listener.onError(errorCode);
            } catch (DeadObjectException e) {
            } catch (RemoteException e) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onError");
                e.printStackTrace();
            }
        }
    }
}

package com.sec.android.app.sysscope.service;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.sec.android.app.sysscope.engine.DebugLog;
import com.sec.android.app.sysscope.engine.ScanListener;

import java.util.Iterator;

class ProgressListenerRelay implements ScanListener {
  	final StateHandler handler;
  	
    ProgressListenerRelay(StateHandler paramStateHandler) {
        this.handler = paramStateHandler;
    }
 
    @Override
    public void onStart(int paramInt) {
    		handler.clearDeadListeners();
        DebugLog.debug("SysScopeService", "OnJobProgressListener.onStart: total = " + paramInt + ", listener=" + this.handler.service.listeners.size());

        Iterator<SysScopeListener> localIterator = handler.listenersIterator();
        while (localIterator.hasNext()) {
            SysScopeListener localIScanProgressListener = (SysScopeListener) localIterator.next();
            try {
                localIScanProgressListener.onStarted();
            }catch (DeadObjectException localRemoteException1) {
                DebugLog.error("SysScopeService", "DeadObjectException: ISYDSCOPEListener.onStart");
            } catch (RemoteException localRemoteException2) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onStart");
                localRemoteException2.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskStart(int paramInt, String test) {

        Iterator<SysScopeListener> localIterator = handler.listenersIterator();
        while (localIterator.hasNext()) {
            SysScopeListener localIScanProgressListener = (SysScopeListener) localIterator.next();
            try {
                localIScanProgressListener.onStatus(paramInt, test);
            }catch (DeadObjectException localRemoteException1) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onProgress");
            } catch (RemoteException localRemoteException2) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onProgress");
                localRemoteException2.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish(boolean paramBoolean, String paramString) {
        DebugLog.debug("SysScopeService", "OnJobProgressListener.onFinish: " + paramBoolean + ", info = " + paramString);

        Iterator<SysScopeListener> localIterator = handler.listenersIterator();
        while (localIterator.hasNext()) {
            SysScopeListener localIScanProgressListener = (SysScopeListener) localIterator.next();
            try {
                localIScanProgressListener.onFinished(paramBoolean, paramString);
            } catch (DeadObjectException dre) {
            } catch (RemoteException localRemoteException) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onComplete");
                localRemoteException.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Iterator<SysScopeListener> localIterator = handler.listenersIterator();
        while (localIterator.hasNext()) {
            SysScopeListener localIScanProgressListener = (SysScopeListener) localIterator.next();
            try {
                localIScanProgressListener.onError(errorCode);
            } catch (DeadObjectException dre) {
            } catch (RemoteException localRemoteException) {
                DebugLog.error("SysScopeService", "RemoteException: ISYDSCOPEListener.onError");
                localRemoteException.printStackTrace();
            }
        }
    }
}

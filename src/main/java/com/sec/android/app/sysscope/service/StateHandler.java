/*
 * Runs the service's scan state machine on the handler's thread and offers helpers over the shared
 * listener map. Each message carries a Bundle whose "state" int picks the step. State 1 attaches a
 * ProgressListenerRelay to the diagnosis manager, loads jobs and requests state 2. State 2 starts
 * the scan thread. State 3 resets to 0, stops the service and kills its process. State 5 resets to
 * 0, and any unknown value requests 5. Exceptions inside the switch, including one from a null
 * message object, are logged rather than thrown out of the handler.
 */
package com.sec.android.app.sysscope.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.sec.android.app.sysscope.engine.DebugLog;

import java.util.Iterator;

class StateHandler
        extends Handler {
    final SysScopeService service;

    StateHandler(SysScopeService service) {
        this.service = service;
    }

    /**
     * Returns an iterator over the live map values, so the map must not be changed while a caller
     * is still walking it.
     */
    final Iterator listenersIterator() {
        return this.service.listeners.values().iterator();
    }

    final void clearDeadListeners() {
        Iterator<SysScopeListener> listenerItr = this.service.listeners.values().iterator();

        while (listenerItr.hasNext()) {
            SysScopeListener listener = listenerItr.next();

            // Listeners are keyed by their binder, so removal uses asBinder() rather than the
            // listener object itself.
            if (!(listener.asBinder().isBinderAlive())) {
                this.service.listeners.remove(listener.asBinder());
                DebugLog.debug("SysScopeService", "clearDeadLink");
            }
        }
    }

    // Drives the scan state machine; the message carries the new state in its bundle
    @Override
    public void handleMessage(Message msg) {
        Bundle data = (Bundle) msg.obj;
        DebugLog.debug("SysScopeService", "handleMessage");
        try {
            switch (data.getInt("state")) {
                // State 0 only logs; nothing moves on until a new state is set.
                case 0:
                    DebugLog.debug("SysScopeService", "current state = SYDSCOPE_STATE_NULL, next state = SYSSCOPE_STATE_INIT");
                    break;
                default:
                    DebugLog.debug("SysScopeService", "current state = ??, next state = SYDSCOPE_STATE_ERROR");
                    this.service.setState(5);

                    break;
                case 3:
                    DebugLog.debug("SysScopeService", "current state = SYDSCOPE_STATE_DONE, next state = SYDSCOPE_STATE_NULL");
                    this.service.setState(0);
                    // The wake lock is released only outside VZW; the service is stopped and the
                    // process killed in every case.
                    if (!"VZW".equals(SysScopeService.salesCode)) {
                        DebugLog.log("SysScopeService", "Call stopSelf to kill myself.");
                        if (SysScopeService.wakeLockHeld) {
                            SysScopeService.wakeLock.release();
                            SysScopeService.wakeLockHeld = false;
                        }
                    }
                    this.service.stopSelf(this.service.startId);
                    Process.killProcess(this.service.processId);
                    break;
                case 5:
                    DebugLog.debug("SysScopeService", "current state = SYDSCOPE_STATE_ERROR, next state = SYDSCOPE_STATE_NULL");
                    this.service.setState(0);
                    break;
                case 1:
                    DebugLog.debug("SysScopeService", "current state = SYSSCOPE_STATE_INIT, next state = SYDSCOPE_STATE_RUN");
                    // A fresh relay bound to this handler is attached before jobs load and before
                    // the state moves to run.
                    this.service.diagnosisManager.setListener(new ProgressListenerRelay(this));
                    this.service.diagnosisManager.loadJobs();
                    this.service.setState(2);
                    break;
                case 2:
                    DebugLog.debug("SysScopeService", "current state = SYDSCOPE_STATE_RUN, next state = SYDSCOPE_STATE_DONE");
                    // The scan runs on its own thread named SysScope, so it does not block this
                    // handler's thread.
                    this.service.scanThread = new Thread(null, this.service.scanTask, "SysScope");
                    this.service.scanThread.start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("SysScopeService", "handleMessage: exception");
        }
    }
}

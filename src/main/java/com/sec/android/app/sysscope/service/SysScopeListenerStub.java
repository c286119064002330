/*
 * Receiving side of the listener binder, which subclasses complete by implementing the callbacks.
 * onTransact checks the interface token, reads the arguments in the order the proxy writes them,
 * and calls the matching method. asInterface turns a binder into a usable listener.
 */
package com.sec.android.app.sysscope.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SysScopeListenerStub extends Binder implements SysScopeListener {
    /**
     * Returns null for a null binder. A binder from the same process returns its local object
     * directly, so calls skip parceling; any other binder is wrapped in a SysScopeListenerProxy.
     */
    public static SysScopeListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
        if (iInterface != null && iInterface instanceof SysScopeListener) {
            return (SysScopeListener) iInterface;
        }
        return new SysScopeListenerProxy(iBinder);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            case 1:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
                onStarted();
                break;
            case 2:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
                onProgress(data.readInt());
                break;
            case 3:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
                onStatus(data.readInt(), data.readString());
                break;
            case 4:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
                // The int written by the proxy becomes the boolean again, nonzero meaning true.
                onFinished(data.readInt() != 0, data.readString());
                break;
            case 5:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeListener");
                onError(data.readInt());
                break;
            // Answers a descriptor query with the interface name.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.sec.android.app.sysscope.service.ISysScopeListener");
                break;
            default:
                // Codes this stub does not know go to Binder's default handling.
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}

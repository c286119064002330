/*
 * Client side of the listener binder. Each method obtains a Parcel, writes the interface token and
 * then its arguments in a fixed order, and sends them under that method's transaction code. The
 * parcel is recycled in finally. Every call passes flag 1 (one-way) with a null reply, so it
 * returns without waiting for the listener and gets nothing back. The write order must match the
 * reads in SysScopeListenerStub.onTransact.
 */
package com.sec.android.app.sysscope.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SysScopeListenerProxy implements SysScopeListener {
    private IBinder remote;

    SysScopeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public void onStarted() throws RemoteException {
        Parcel sysListParcel = Parcel.obtain();
        try {
            // The token must equal the descriptor that the stub checks with enforceInterface, or
            // the receiver rejects the call.
            sysListParcel.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeListener");
            this.remote.transact(1, sysListParcel, null, 1);
        } finally {
            sysListParcel.recycle();
        }
    }

    public void onProgress(int progressValue) throws RemoteException {
        Parcel sysListParcel = Parcel.obtain();
        try {
            sysListParcel.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeListener");
            sysListParcel.writeInt(progressValue);
            this.remote.transact(2, sysListParcel, null, 1);
        } finally {
            sysListParcel.recycle();
        }
    }

    public void onStatus(int statusCode, String statusStr) throws RemoteException {
        Parcel sysListParcel = Parcel.obtain();
        try {
            sysListParcel.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeListener");
            sysListParcel.writeInt(statusCode);
            sysListParcel.writeString(statusStr);
            this.remote.transact(3, sysListParcel, null, 1);
        } finally {
            sysListParcel.recycle();
        }
    }

    public void onFinished(boolean success, String description) throws RemoteException {
        int i = 1;
        Parcel sysListParcel = Parcel.obtain();
        try {
            sysListParcel.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeListener");
            // The boolean is sent as an int, 1 or 0; the stub decodes any nonzero value as true.
            if (!success) {
                i = 0;
            }
            sysListParcel.writeInt(i);
            sysListParcel.writeString(description);
            this.remote.transact(4, sysListParcel, null, 1);
        } finally {
            sysListParcel.recycle();
        }
    }

    public IBinder asBinder()
    {
        // Returns the remote binder it wraps.
        return this.remote;
    }

    public void onError(int errorCode) throws RemoteException {
        Parcel sysListParcel = Parcel.obtain();

        try {
            sysListParcel.writeInterfaceToken("com.sec.android.app.sysscope.service.ISysScopeListener");
            sysListParcel.writeInt(errorCode);
            // Code 5 is the last listener method; the stub dispatches it to onError.
            this.remote.transact(5, sysListParcel, null, 1);
        } finally {
            sysListParcel.recycle();
        }
    }
}

/*
 * Unpacks incoming Binder transactions for the SysScope service interface and dispatches each one
 * to the matching abstract method a subclass implements. Every known code first checks the
 * interface token and reads its arguments in the fixed order the calling side must write them. It
 * then writes a no-exception header followed by any result. Nullable Parcelable results are
 * preceded by an int flag, 1 when present and 0 when null, and booleans travel as ints. Unknown
 * codes go to Binder's own handling.
 */
package com.sec.android.app.sysscope.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class SysScopeServiceStub extends Binder implements SysScopeServiceApi {
    public SysScopeServiceStub() {
        // Attaching this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process.
        attachInterface(this, "com.sec.android.app.sysscope.service.ISysScopeService");
    }

    @Override // android.os.Binder, android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        switch (code) {
            case 1:
                // enforceInterface throws a SecurityException when the caller's interface token
                // differs from this descriptor, so no method runs for a mismatched interface.
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                // The int job flags are read before the listener binder; a caller writing them in
                // the other order would have both values misread.
                int _result2 = startScanWithListener(data.readInt(), SysScopeListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result2);
                _result = true;
                break;
            case 2:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                int _result3 = startScan();
                reply.writeNoException();
                reply.writeInt(_result3);
                _result = true;
                break;
            case 3:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                Bundle _result4 = getVersionBundle();
                reply.writeNoException();
                if (_result4 != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which a
                    // Parcelable may use to release resources once it is written.
                    _result4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                _result = true;
                break;
            case 4:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                // Codes 4 and 5 return nothing, so the reply holds only the no-exception header.
                registerListener(SysScopeListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                _result = true;
                break;
            case 5:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                unregisterListener(SysScopeListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                _result = true;
                break;
            case 6:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                int _result5 = setPeriodicScan(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result5);
                _result = true;
                break;
            case 7:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                int _result6 = getScanStatus();
                reply.writeNoException();
                reply.writeInt(_result6);
                _result = true;
                break;
            case 8:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                SysScopeResultInfo _result7 = getResultInfo();
                reply.writeNoException();
                if (_result7 != null) {
                    reply.writeInt(1);
                    _result7.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                _result = true;
                break;
            case 9:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                boolean _result8 = isLoggingEnabled();
                reply.writeNoException();
                // true is sent as 1 and false as 0; code 10 in turn reads any nonzero int as true.
                reply.writeInt(_result8 ? 1 : 0);
                _result = true;
                break;
            case 10:
                data.enforceInterface("com.sec.android.app.sysscope.service.ISysScopeService");
                setLoggingEnabled(data.readInt() != 0);
                reply.writeNoException();
                _result = true;
                break;
            // INTERFACE_TRANSACTION answers with the descriptor string and skips the token check,
            // which lets callers learn which interface this binder implements.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.sec.android.app.sysscope.service.ISysScopeService");
                _result = true;
                break;
            default:
                _result = super.onTransact(code, data, reply, flags);
                break;
        }
        return _result;
    }
}

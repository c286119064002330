/*
 * Callbacks that report scan progress across a binder. The proxy and stub map onStarted through
 * onError to transaction codes 1 to 5, in declaration order.
 */
package com.sec.android.app.sysscope.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SysScopeListener extends IInterface {
    public void onStarted() throws RemoteException;

    public void onProgress(int progress) throws RemoteException;

    public void onStatus(int status, String description) throws RemoteException;

    public void onFinished(boolean success, String description) throws RemoteException;

    public void onError(int errorCode) throws RemoteException;
}

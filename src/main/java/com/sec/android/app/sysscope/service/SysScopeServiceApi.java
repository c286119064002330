package com.sec.android.app.sysscope.service;

import android.os.Bundle;
import android.os.IInterface;

public abstract interface SysScopeServiceApi
  extends IInterface
{
  public abstract int getScanState();

  public abstract Bundle getScanParameters();

  public abstract int startScan(int paramInt, SysScopeListener paramSysScopeListener);

  public abstract boolean isScanning();

  public abstract SysScopeResultInfo getLatestResult();

  public abstract int getScanCount();

  public abstract int getItemStatus(int paramInt);

  public abstract void addListener(SysScopeListener paramSysScopeListener);

  public abstract void removeListener(SysScopeListener paramSysScopeListener);

  public abstract void setPeriodicScan(boolean paramBoolean);
}

/*
 * Operations the scan service offers to binder clients: starting scans with or without a listener,
 * registering and removing listeners, setting a periodic scan, reading scan status, version and
 * results, and toggling logging.
 */
package com.sec.android.app.sysscope.service;

import android.os.Bundle;
import android.os.IInterface;

public abstract interface SysScopeServiceApi
  extends IInterface
{
  public abstract int startScanWithListener(int jobFlags, SysScopeListener listener);

  public abstract int startScan();

  public abstract Bundle getVersionBundle();

  public abstract void registerListener(SysScopeListener listener);

  public abstract void unregisterListener(SysScopeListener listener);

  public abstract int setPeriodicScan(int period);

  public abstract int getScanStatus();

  /**
   * Returns the latest results as a SysScopeResultInfo, which crosses the binder as a Parcelable.
   */
  public abstract SysScopeResultInfo getResultInfo();

  public abstract boolean isLoggingEnabled();

  public abstract void setLoggingEnabled(boolean enabled);
}

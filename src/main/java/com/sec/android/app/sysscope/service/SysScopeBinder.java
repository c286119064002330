/*
 * Serves the service's remote API: starting scans, scheduling periodic scans, reading results and
 * version data, managing listeners and toggling debug logging. Most methods first check that the
 * caller holds the RUN_SYSSCOPE permission, and they return 20, null or nothing when that check
 * fails. A scan may start only while the service state is 0. Otherwise 18 is returned; on success
 * the state is set to 1, the init state the state handler acts on. Listeners stored here go into
 * the same map that the progress relay walks.
 */
package com.sec.android.app.sysscope.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sec.android.app.sysscope.engine.AlarmScheduler;
import com.sec.android.app.sysscope.engine.DebugLog;
import com.sec.android.app.sysscope.engine.ScanEngine;

final class SysScopeBinder 
	extends SysScopeServiceStub {
    final SysScopeService service;
    
  	SysScopeBinder(SysScopeService service) {
        this.service = service;
    }

    /**
     * synchronized shares this binder's lock with startScanWithListener, so two callers cannot
     * both see state 0 and both start a scan.
     */
    @Override
    public synchronized int startScan() {
        if (service.state != 0) {
        		DebugLog.debug("SysScopeService", "service busy, state="+service.state);
        		return 18;
        }
        service.setState(1);
        return 0;
    }
    
    @Override
    public int setPeriodicScan(int period) {

    		try {
    			// enforceCallingPermission throws a SecurityException when the binder caller lacks
    			// the permission; any exception here returns 20.
    			service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
    		} catch (Exception e) {
    			DebugLog.error("SysScopeService", e.getMessage());
    			return 20;
    		}
    		
    		// A new scheduler is created on each call and given the period and the service's VZW
    		// mode flag.
    		AlarmScheduler scheduler = new AlarmScheduler(service.context);
    		scheduler.setScanPeriod(period);
    		scheduler.start(service.vzwMode);
    		DebugLog.info("SysScopeService", "setPeriodicScan:" + period);
    		return 0;
    }

    @Override
    public synchronized int startScanWithListener(int jobFlags, SysScopeListener listener) {
    		
    		//for dumping
    		try{
    		    PackageInfo packageinfo = service.context.getPackageManager().getPackageInfo("com.sec.android.app.sysscope", PackageManager.GET_SERVICES);
    		    DebugLog.debug("SysScopeService", packageinfo.packageName+" : "+packageinfo.versionCode+ "  "+packageinfo.versionName);
    		}
    	    catch(PackageManager.NameNotFoundException e){ DebugLog.debug("SysScopeService", "Failed to get SysScope Version."); }
        try {
					service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
				} catch (Exception e) {
					DebugLog.error("SysScopeService", e.getMessage());
					return 20;
				}
        
        // Permission is checked before the busy test, so a caller without permission gets 20 even
        // while a scan is running.
        if (service.state != 0) {
    				DebugLog.debug("SysScopeService", "service busy");
    				return 18;
    		}
    		
    		// The listener is stored before the state changes, so it is already in the map when
    		// state 1 attaches the relay; registerListener repeats the permission check.
    		registerListener(listener);
        service.setState(1); 
        DebugLog.debug("SysScopeService", "Send listener");
 
    		return 0;
    }

    @Override
    public int getScanStatus() {
    		try {
    			service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
    		} catch (Exception e) {
    			DebugLog.error("SysScopeService", e.getMessage());
    			return 20;
    		}
    		
    		AlarmScheduler scheduler = new AlarmScheduler(service.context);
    		// Returns the stored scan period held by the scheduler, read through a freshly created
    		// instance.
    		return scheduler.getScanPeriod();
    }
  
		@Override
		public Bundle getVersionBundle()
		{
			Bundle bundle = new Bundle();

			bundle.putString("versionName", service.getVersionName());
			bundle.putInt("versionCode", service.getVersionCode());
			
			return bundle;

		}

    @Override
    public void registerListener(SysScopeListener listener) {
    		try {
					service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
				} catch (Exception e) {
					DebugLog.error("SysScopeService", e.getMessage());
					return;
				}
    		
    		// The map is keyed by the listener's binder, so registering the same remote listener
    		// twice keeps only the first entry.
    		if(service.listeners.get(listener.asBinder()) == null) {
    			service.listeners.put(listener.asBinder(), listener);
    		}
				DebugLog.info("SysScopeService", "register listener " + listener.toString());
    }

    @Override
    public void unregisterListener(SysScopeListener listener) {
    		
    		try {
					service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
				} catch (Exception e) {
					DebugLog.error("SysScopeService", e.getMessage());
					return;
				}
    		
    		if(service.listeners.get(listener.asBinder()) != null) {
    			service.listeners.remove(listener.asBinder());
    			DebugLog.info("SysScopeService", "unregister listener " + listener.toString());
    		}
    }

    @Override
    public SysScopeResultInfo getResultInfo() {
    		try {
					service.context.enforceCallingPermission("com.sec.android.app.sysscope.permission.RUN_SYSSCOPE", "SysScope Permission");
				} catch (Exception e) {
					DebugLog.error("SysScopeService", e.getMessage());
					// A null return makes the stub write a 0 presence flag instead of a result.
					return null;
				}
    		return ScanEngine.getInstance().getResultInfo();
    }

    @Override
    public void setLoggingEnabled(boolean enabled)
    {
        DebugLog.setEnabled(enabled);
    }

    @Override
    public boolean isLoggingEnabled()
    {
        return DebugLog.getEnabled();
    }

    
}

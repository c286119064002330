/*
 * Schedules a service intent with AlarmManager so that periodic scans run, using a scan period in
 * hours kept in PreferenceStore. start and startShortDelay both read the stored period and either
 * set the alarm or, when the period is zero or less, cancel it; they differ only in the first
 * delay. Because every alarm uses an equal pending intent, setting a new alarm replaces the
 * earlier one rather than adding a second.
 */
package com.sec.android.app.sysscope.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

public class AlarmScheduler
{
	private final PreferenceStore settings; 
	private final Context context;

	public AlarmScheduler(Context context)
	{
		this.context = context;
		settings = new PreferenceStore(context);
	}

	/**
	 * scheduledIn is in seconds and scanPeriod in hours, and both become milliseconds, so the
	 * default period of 24 gives an interval of 3600 * 24 * 1000 = 86,400,000 ms; ELAPSED_REALTIME
	 * alarms do not wake a sleeping device.
	 */
	private void scheduleAlarm(int scheduledIn, int scanPeriod, boolean repeatable)
	{
		AlarmManager	alarmManager = (AlarmManager)context.getSystemService("alarm");
		
		if (repeatable == false)
        {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000 * scheduledIn, createPendingIntent());
			DebugLog.info("SysScopeService", "registerAlarm, Just one time.");	
		}
		else
        {
			long interval = 3600L * scanPeriod * 1000;
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + scheduledIn*1000, interval, createPendingIntent());
			DebugLog.info("SysScopeService", "registerAlarm, interval:"+interval);
		}
	}
	
	// True when the factory mode file reads "OFF" or cannot be read.
	private boolean isFactoryMode()
    {
		String	fileState;
		
		try {
			BufferedReader br = new BufferedReader(new FileReader("/efs/FactoryApp/factorymode"));
			fileState = br.readLine();
			br.close();
		}
        catch(Exception ex)
        {
			fileState =  "OFF";
		}
		
		if((fileState != null) && (fileState.contains("OFF")))
        {
			return true;
		}
		
		return false;
	}
	
	/**
	 * The action and the period_scan extra are what the started service receives for each alarm.
	 */
	private Intent createIntent()
	{
		Intent	intent = new Intent();
		
		intent.setAction("com.sec.intent.action.SYSSCOPE");
		intent.putExtra("period_scan", true);
		return intent;
	}
	
	private PendingIntent createPendingIntent()
	{
		// Request code 0 and the same intent each time, so cancel matches the alarm set here.
		return PendingIntent.getService(context, 0, createIntent(), 0);
	}
	
	public int getScanPeriod()
	{
		return settings.getScanPeriod();
	}

	public void setScanPeriod(int period)
	{
		settings.setScanPeriod(period);
	}

	public void start(boolean repeatable)
	{
		int scanPeriod = settings.getScanPeriod();
		if (scanPeriod > 0)
        {
			scheduleAlarm(0, scanPeriod, repeatable);
		} else
        {
			cancel();
		}
	}
	
	public void cancel()
	{
		((AlarmManager)context.getSystemService("alarm")).cancel(createPendingIntent());
	}
	
	/**
	 * The first run waits 300 seconds when isFactoryMode returns true and 5 seconds otherwise,
	 * while start fires with no delay.
	 */
	public void startShortDelay(boolean repeatable)
	{
		int scanPeriod = settings.getScanPeriod();
		if (scanPeriod > 0)
        {
			if (isFactoryMode())
            {
				scheduleAlarm(300, scanPeriod, repeatable);
			} else
            {
				scheduleAlarm(5, scanPeriod, repeatable);
			}
		} else
        {
			cancel();
		}
	}
}

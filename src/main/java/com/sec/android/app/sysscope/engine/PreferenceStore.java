/*
 * Reads and writes the scan period in private shared preferences, defaulting to 24 when no value
 * has been saved.
 */
package com.sec.android.app.sysscope.engine;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceStore
{
	private Context context;
	
	
	public PreferenceStore(Context context)
    {
		this.context = context;
	}
	
	public int getScanPeriod()
    {
		SharedPreferences preference;
		preference = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
		
		return preference.getInt("scan_period", 24);
	}
	
	public void setScanPeriod(int scanPeriod)
    {
		SharedPreferences preference;
		SharedPreferences.Editor editor;
		
		preference = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
		editor = preference.edit();
		editor.putInt("scan_period", scanPeriod);
		// commit writes synchronously, so a following getScanPeriod sees the new value.
		editor.commit();
	}

}

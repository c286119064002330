/*
 * Wraps android.util.Log behind one static switch that starts off, so every method writes nothing
 * and returns 0 until setEnabled(true) is called; once it is on, each method returns the result of
 * the matching Log call.
 */
package com.sec.android.app.sysscope.engine;

import android.util.Log;

public class DebugLog {
    /**
     * Static, so one setEnabled call changes logging for every class that uses DebugLog.
     */
    private static boolean enabled = false;

    public static int debug(String tag, String msg)
    {
        if (enabled)
            return Log.d(tag, msg);
        else
            return 0;
    }

    public static int error(String tag, String msg)
    {
        if (enabled)
            return Log.e(tag, msg);
        else
            return 0;
    }

    public static boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Same as debug: writes at debug level.
     */
    public static int log(String tag, String msg)
    {
        if (enabled)
            return Log.d(tag, msg);
        else
            return 0;
    }

    public static int info(String tag, String msg)
    {
        if (enabled)
            return Log.i(tag, msg);
        else
            return 0;
    }

    public static void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public static int verbose(String tag, String msg)
    {
        if (enabled)
            return Log.v(tag, msg);
        else
            return 0;
    }

    public static int verbose(String tag, String msg, Throwable tr)
    {
        if (enabled)
            return Log.v(tag, msg, tr);
        else
            return 0;
    }

    public static int warn(String tag, String msg)
    {
        if (enabled)
            return Log.w(tag, msg);
        else
            return 0;
    }

}

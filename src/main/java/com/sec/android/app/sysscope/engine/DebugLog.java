package com.sec.android.app.sysscope.engine;

import android.util.Log;

/**
 * Wrapper around android.util.Log that logs nothing unless it is enabled through setEnabled. When
 * disabled, each method returns 0 instead of the Log result. The flag is static, so it applies to
 * every caller in the process.
 */
public class DebugLog {
    private static boolean enabled = false;

    public static int debug(String s, String s1)
    {
        if (enabled)
            return Log.d(s, s1);
        else
            return 0;
    }

    public static int error(String s, String s1)
    {
        if (enabled)
            return Log.e(s, s1);
        else
            return 0;
    }

    public static boolean getEnabled()
    {
        return enabled;
    }

    public static int log(String s, String s1)
    {
        if (enabled)
            return Log.d(s, s1);
        else
            return 0;
    }

    public static int info(String s, String s1)
    {
        if (enabled)
            return Log.i(s, s1);
        else
            return 0;
    }

    public static void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public static int verbose(String s, String s1)
    {
        if (enabled)
            return Log.v(s, s1);
        else
            return 0;
    }

    public static int verbose(String s, String s1, Throwable throwable)
    {
        if (enabled)
            return Log.v(s, s1, throwable);
        else
            return 0;
    }

    public static int warn(String s, String s1)
    {
        if (enabled)
            return Log.w(s, s1);
        else
            return 0;
    }

}

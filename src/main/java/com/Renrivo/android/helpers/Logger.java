package com.Renrivo.android.helpers;

import android.util.Log;

import com.Renrivo.android.slitte.Globals;

/**
 * Writes the app's log. Each level is switched on or off by its DEBUG_LOG_* flag in Globals.
 */
public final class Logger
{
    private static final String TAG = "Slitte";

    private Logger()
    {
    }

    /**
     * Logs the class and method that called it.
     */
    public static void enter()
    {
        if (Globals.DEBUG_LOG_V)
        {
            // Index 1 is the caller; index 0 is this method.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.v(TAG, caller.getClassName() + "." + caller.getMethodName());
        }
    }

    public static void d(String _strMessage)
    {
        if (Globals.DEBUG_LOG_D) Log.d(TAG, String.valueOf(_strMessage));
    }

    public static void i(String _strMessage)
    {
        if (Globals.DEBUG_LOG_I) Log.i(TAG, String.valueOf(_strMessage));
    }

    public static void e(String _strMessage)
    {
        if (Globals.DEBUG_LOG_E) Log.e(TAG, String.valueOf(_strMessage));
    }
}

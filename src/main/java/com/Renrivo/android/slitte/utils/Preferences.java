/*
 * Static helpers over the default SharedPreferences: typed getters that fall back to the given
 * default, setters that save with apply, an existence check and a removal.
 */
package com.Renrivo.android.slitte.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's values in the default shared preferences, the same file in which the
 * settings screen's check boxes keep their keys.
 */
public final class Preferences
{
    private Preferences()
    {
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences get(Context _context)
    {
        return PreferenceManager.getDefaultSharedPreferences(_context);
    }

    public static String getPreference(Context _context, String _strKey, String _strDefault)
    {
        return get(_context).getString(_strKey, _strDefault);
    }

    public static boolean getPreference(Context _context, String _strKey, boolean _bDefault)
    {
        return get(_context).getBoolean(_strKey, _bDefault);
    }

    public static int getPreference(Context _context, String _strKey, int _iDefault)
    {
        // getInt throws ClassCastException when the key holds another type, such as a boolean a
        // check box stored.
        return get(_context).getInt(_strKey, _iDefault);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public static void setPreference(Context _context, String _strKey, String _strValue)
    {
        get(_context).edit().putString(_strKey, _strValue).apply();
    }

    public static void setPreference(Context _context, String _strKey, boolean _bValue)
    {
        get(_context).edit().putBoolean(_strKey, _bValue).apply();
    }

    public static void setPreference(Context _context, String _strKey, int _iValue)
    {
        get(_context).edit().putInt(_strKey, _iValue).apply();
    }

    /**
     * True even when the stored value equals a default, so callers can tell a key that was never
     * set from one set to its default.
     */
    public static boolean exists(Context _context, String _strKey)
    {
        return get(_context).contains(_strKey);
    }

    public static void removePreference(Context _context, String _strKey)
    {
        get(_context).edit().remove(_strKey).apply();
    }
}

/*
 * Lazily creates one shared instance on the first getInstance call; clearInstance drops it, so the
 * next call builds a new one.
 */
package com.Renrivo.android.database.manager;

import com.Renrivo.android.helpers.Logger;

public class DBAlbumsManager
{
    private static DBAlbumsManager s_instance = null;

    public static synchronized DBAlbumsManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBAlbumsManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }
}

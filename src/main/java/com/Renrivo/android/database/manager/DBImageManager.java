/*
 * Keeps a single shared instance created on demand by getInstance; clearInstance discards it, and
 * the next request builds another one.
 */
package com.Renrivo.android.database.manager;

import com.Renrivo.android.helpers.Logger;

public class DBImageManager
{
    private static DBImageManager s_instance = null;

    public static synchronized DBImageManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBImageManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }
}

/*
 * Singleton whose one real task wipes the whole local database by closing the shared helper before
 * removing the file.
 */
package com.Renrivo.android.database.manager;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.SlitteApp;

public class DBGeneralManager
{
    private static DBGeneralManager s_instance = null;

    public static synchronized DBGeneralManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBGeneralManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    /**
     * Closes the database and deletes its file; the next use creates it empty.
     */
    public void deleteDatabase()
    {
        Logger.enter();
        // The helper is closed and dropped first, so that no open connection holds the file and
        // the next getInstance opens a new, empty database.
        DBHelper.clearInstance();
        SlitteApp.getAppContext().deleteDatabase(DBHelper.DB_NAME);
    }
}

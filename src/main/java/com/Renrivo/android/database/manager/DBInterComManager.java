/*
 * Singleton that empties the InterCom table through the shared database helper.
 */
package com.Renrivo.android.database.manager;

import com.Renrivo.android.helpers.Logger;

public class DBInterComManager
{
    private static DBInterComManager s_instance = null;

    public static synchronized DBInterComManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBInterComManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    public void cleanInterComTables()
    {
        Logger.enter();
        // A null where clause deletes every row, while the table and its schema stay.
        DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_INTERCOM, null, null);
    }
}

/*
 * Lazily created singleton whose one query tells whether the beacons table holds any row.
 */
package com.Renrivo.android.database.manager;

import android.database.DatabaseUtils;

import com.Renrivo.android.helpers.Logger;

public class DBBeaconManager
{
    private static DBBeaconManager s_instance = null;

    public static synchronized DBBeaconManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBBeaconManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    public boolean hasBeacons()
    {
        Logger.enter();
        // Counts every row through DatabaseUtils.queryNumEntries; an empty or freshly rebuilt
        // table gives 0, so the result is false.
        return DatabaseUtils.queryNumEntries(DBHelper.getInstance().getWritableDatabase(), DBHelper.TABLE_BEACONS) > 0;
    }
}

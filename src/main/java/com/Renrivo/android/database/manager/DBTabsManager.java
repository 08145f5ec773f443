/*
 * Loads one stored tab by name from the Tabs table, where each row keeps the tab's JSON as text,
 * and rebuilds a Tab object from it.
 */
package com.Renrivo.android.database.manager;

import android.database.Cursor;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Tab;

import org.json.JSONException;
import org.json.JSONObject;

public class DBTabsManager
{
    private static DBTabsManager s_instance = null;

    public static synchronized DBTabsManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBTabsManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    /**
     * The stored tab of that name, or null if there is none.
     */
    public Tab getTab(String _strName)
    {
        Logger.enter();
        Cursor cursor = DBHelper.getInstance().getWritableDatabase().query(DBHelper.TABLE_TABS, new String[] { DBHelper.COL_JSON },
                DBHelper.COL_NAME + " = ?", new String[] { _strName }, null, null, null);
        try
        {
            // Only the Json column is queried, hence index 0; the name is the primary key, so at
            // most one row exists.
            return cursor.moveToFirst() ? new Tab(new JSONObject(cursor.getString(0))) : null;
        }
        catch (JSONException e)
        {
            // Text that is not valid JSON is logged and treated like a missing tab, so callers get
            // null in both cases.
            Logger.e(e.getMessage());
            return null;
        }
        finally
        {
            cursor.close();
        }
    }
}

/*
 * Reads and deletes rows of the Events table through the shared DBHelper database, turning each
 * row into an Event through its Cursor constructor. Each query closes its cursor in a finally
 * block, even when building an Event throws.
 */
package com.Renrivo.android.database.manager;

import android.database.Cursor;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Event;

import java.util.ArrayList;

public class DBEventsManager
{
    private static DBEventsManager s_instance = null;

    public static synchronized DBEventsManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBEventsManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    /**
     * The e-tickets (IsETicket > 0) or the other events, earliest start first.
     */
    public ArrayList<Event> getEvents(boolean _bETickets)
    {
        Logger.enter();
        ArrayList<Event> alEvents = new ArrayList<>();
        // The selection is built from constants only: true gives "IsETicket > 0" and false gives
        // "IsETicket <= 0". So a row with 2 counts as an e-ticket and one with 0 or -1 does not,
        // while a NULL value matches neither list.
        Cursor cursor = DBHelper.getInstance().getWritableDatabase().query(DBHelper.TABLE_EVENTS, null,
                DBHelper.COL_IS_ETICKET + (_bETickets ? " > 0" : " <= 0"), null, null, null, DBHelper.COL_START_TIME);
        try
        {
            while (cursor.moveToNext())
            {
                alEvents.add(new Event(cursor));
            }
        }
        finally
        {
            cursor.close();
        }
        return alEvents;
    }

    public Event getEvent(long _lId)
    {
        Logger.enter();
        // The id is bound as a parameter, and since it is the primary key at most one row matches;
        // no match returns null.
        Cursor cursor = DBHelper.getInstance().getWritableDatabase().query(DBHelper.TABLE_EVENTS, null,
                DBHelper.COL_ID + " = ?", new String[] { String.valueOf(_lId) }, null, null, null);
        try
        {
            return cursor.moveToFirst() ? new Event(cursor) : null;
        }
        finally
        {
            cursor.close();
        }
    }

    public void deleteById(long _lId)
    {
        Logger.enter();
        // Deleting an id that does not exist removes nothing and raises no error.
        DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_EVENTS, DBHelper.COL_ID + " = ?", new String[] { String.valueOf(_lId) });
    }
}

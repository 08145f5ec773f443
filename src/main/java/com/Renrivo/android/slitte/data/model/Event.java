/*
 * Holds one event row, built either from a database cursor or from a Parcel, and passed between
 * screens as an intent extra; WebDetailActivity loads its URL or, without one, shows its name and
 * description. Both constructors fill the same eight fields, and writeToParcel must keep the order
 * the Parcel constructor reads.
 */
package com.Renrivo.android.slitte.data.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.Renrivo.android.database.manager.DBHelper;

/**
 * An event or e-ticket as stored in the database. Times are in seconds.
 */
public class Event implements Parcelable
{
    private long m_lId = 0;
    private String m_strName = null;
    private String m_strDescription = null;
    private String m_strPictureLink = null;
    private String m_strURL = null;
    private long m_lStartTime = 0;
    private long m_lEndTime = 0;
    private int m_iIsETicket = 0;

    /**
     * Reads the current row of a cursor over DBHelper.TABLE_EVENTS.
     */
    public Event(Cursor _cursor)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // query must select all eight columns and the cursor must already sit on a row.
        m_lId = _cursor.getLong(_cursor.getColumnIndexOrThrow(DBHelper.COL_ID));
        m_strName = _cursor.getString(_cursor.getColumnIndexOrThrow(DBHelper.COL_NAME));
        m_strDescription = _cursor.getString(_cursor.getColumnIndexOrThrow(DBHelper.COL_DESCRIPTION));
        m_strPictureLink = _cursor.getString(_cursor.getColumnIndexOrThrow(DBHelper.COL_PICTURE_LINK));
        m_strURL = _cursor.getString(_cursor.getColumnIndexOrThrow(DBHelper.COL_URL));
        m_lStartTime = _cursor.getLong(_cursor.getColumnIndexOrThrow(DBHelper.COL_START_TIME));
        m_lEndTime = _cursor.getLong(_cursor.getColumnIndexOrThrow(DBHelper.COL_END_TIME));
        m_iIsETicket = _cursor.getInt(_cursor.getColumnIndexOrThrow(DBHelper.COL_IS_ETICKET));
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read shifts every later value
     * into the wrong field.
     */
    protected Event(Parcel _in)
    {
        m_lId = _in.readLong();
        m_strName = _in.readString();
        m_strDescription = _in.readString();
        m_strPictureLink = _in.readString();
        m_strURL = _in.readString();
        m_lStartTime = _in.readLong();
        m_lEndTime = _in.readLong();
        m_iIsETicket = _in.readInt();
    }

    public long getId()
    {
        return m_lId;
    }

    public String getName()
    {
        return m_strName;
    }

    public String getDescription()
    {
        return m_strDescription;
    }

    public String getPictureLink()
    {
        return m_strPictureLink;
    }

    public String getURL()
    {
        return m_strURL;
    }

    /**
     * Returns the stored seconds as they are, with no formatting or conversion.
     */
    public long getStartTimeInt()
    {
        return m_lStartTime;
    }

    public long getEndTimeInt()
    {
        return m_lEndTime;
    }

    /**
     * Changes this object only; nothing here writes the new end time back to the database row it
     * came from.
     */
    public void setEndTimeInt(long _lEndTime)
    {
        m_lEndTime = _lEndTime;
    }

    /**
     * Returned as stored in the column, without turning it into a boolean.
     */
    public int getIsETicket()
    {
        return m_iIsETicket;
    }

    @Override
    public int describeContents()
    {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _dest, int _flags)
    {
        // Same order as the Parcel constructor reads.
        _dest.writeLong(m_lId);
        _dest.writeString(m_strName);
        _dest.writeString(m_strDescription);
        _dest.writeString(m_strPictureLink);
        _dest.writeString(m_strURL);
        _dest.writeLong(m_lStartTime);
        _dest.writeLong(m_lEndTime);
        _dest.writeInt(m_iIsETicket);
    }

    /**
     * Parcelable requires this field; getParcelableExtra uses it to rebuild the Event, as
     * WebDetailActivity does.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>()
    {
        @Override
        public Event createFromParcel(Parcel _in)
        {
            return new Event(_in);
        }

        @Override
        public Event[] newArray(int _iSize)
        {
            return new Event[_iSize];
        }
    };
}

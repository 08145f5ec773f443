/*
 * Defines a SQLite schema of five tables and hands out one SQLiteOpenHelper for it, built lazily
 * from the application context. The managers use the column name constants in their queries, so
 * the CREATE strings must spell the same names. Creating the database runs each CREATE statement,
 * and a higher version drops every table and recreates it, losing its rows. clearInstance closes
 * the helper so that the file can be deleted or reopened.
 */
package com.Renrivo.android.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.SlitteApp;

/**
 * The app's one SQLite database and its schema. The managers take the database from here on every
 * call, so after DBGeneralManager.deleteDatabase the next call opens a fresh one.
 */
public class DBHelper extends SQLiteOpenHelper
{
    public static final String DB_NAME = "slitte.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which empties
     * every table.
     */
    public static final int DB_VERSION = 42;

    public static final String TABLE_NEWS = "News";
    public static final String TABLE_EVENTS = "Events";
    public static final String TABLE_TABS = "Tabs";
    public static final String TABLE_BEACONS = "Beacons";
    public static final String TABLE_INTERCOM = "InterCom";

    public static final String COL_ID = "id";
    public static final String COL_NAME = "Name";
    public static final String COL_URL = "URL";
    // News
    public static final String COL_TAB_NAME = "TabName";
    public static final String COL_CREATION_TIME = "CreationTime";
    public static final String COL_TYPE = "Type";
    public static final String COL_MESSAGE = "Message";
    public static final String COL_IMAGE_URL = "ImageUrl";
    public static final String COL_IMAGE_WIDTH = "ImageWidth";
    public static final String COL_IMAGE_HEIGHT = "ImageHeight";
    // Events
    public static final String COL_DESCRIPTION = "Description";
    public static final String COL_PICTURE_LINK = "PictureLink";
    public static final String COL_START_TIME = "StartTime";
    public static final String COL_END_TIME = "EndTime";
    public static final String COL_IS_ETICKET = "IsETicket";
    // Tabs: the tab's entry of the tab list JSON, as text
    public static final String COL_JSON = "Json";
    // Beacons
    public static final String COL_UUID = "UUID";
    public static final String COL_MAJOR = "Major";
    public static final String COL_MINOR = "Minor";

    /**
     * onUpgrade drops the names in this list. A new table needs an entry here as well as a CREATE
     * statement, or onCreate fails with "table already exists" during an upgrade.
     */
    private static final String[] TABLES = { TABLE_NEWS, TABLE_EVENTS, TABLE_TABS, TABLE_BEACONS, TABLE_INTERCOM };
    /**
     * onCreate runs these statements in this order, and the table names are written literally, so
     * they must match the TABLE_ constants. Tabs is keyed by its name text, the other tables by an
     * integer id.
     */
    private static final String[] CREATE = {
            "CREATE TABLE News (id INTEGER PRIMARY KEY, TabName TEXT, CreationTime INTEGER DEFAULT 0, Type INTEGER DEFAULT 0, Name TEXT, Message TEXT, URL TEXT, ImageUrl TEXT, ImageWidth INTEGER DEFAULT 0, ImageHeight INTEGER DEFAULT 0)",
            "CREATE TABLE Events (id INTEGER PRIMARY KEY, Name TEXT, Description TEXT, PictureLink TEXT, URL TEXT, StartTime INTEGER DEFAULT 0, EndTime INTEGER DEFAULT 0, IsETicket INTEGER DEFAULT 0)",
            "CREATE TABLE Tabs (Name TEXT PRIMARY KEY, Json TEXT)",
            "CREATE TABLE Beacons (id INTEGER PRIMARY KEY, UUID TEXT, Major INTEGER, Minor INTEGER)",
            "CREATE TABLE InterCom (id INTEGER PRIMARY KEY, Message TEXT, CreationTime INTEGER DEFAULT 0)" };

    private static DBHelper s_instance = null;

    private DBHelper(Context _context)
    {
        super(_context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            // The context comes from SlitteApp.getAppContext, which is null until the
            // application's onCreate has run.
            s_instance = new DBHelper(SlitteApp.getAppContext());
        }
        return s_instance;
    }

    /**
     * Closes the database and drops the instance.
     */
    public static synchronized void clearInstance()
    {
        Logger.enter();
        if (s_instance != null)
        {
            // close releases the open database connection, and the null check lets repeated calls
            // do nothing.
            s_instance.close();
            s_instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase _db)
    {
        Logger.enter();
        for (String strCreate : CREATE)
        {
            _db.execSQL(strCreate);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int _iOldVersion, int _iNewVersion)
    {
        Logger.enter();
        // All data comes from the server again, so an older schema is simply rebuilt empty.
        for (String strTable : TABLES)
        {
            _db.execSQL("DROP TABLE IF EXISTS " + strTable);
        }
        onCreate(_db);
    }
}

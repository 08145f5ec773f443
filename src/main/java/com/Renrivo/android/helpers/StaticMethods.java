package com.Renrivo.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.CalendarContract;

import com.Renrivo.android.slitte.data.model.Event;
import com.Renrivo.android.slitte.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimeZone;

/**
 * Small helpers used all over the app.
 */
public final class StaticMethods
{
    // Not a Globals key: where the push registration keeps its id.
    private static final String PREF_C2DM_REGISTRATION_ID = "c2dm_registration_id";

    private StaticMethods()
    {
    }

    public static void stopTimer(Timer _timer)
    {
        Logger.enter();
        if (_timer != null)
        {
            _timer.cancel();
            _timer.purge();
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context _context)
    {
        try
        {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }

    public static String getVersionName(Context _context)
    {
        try
        {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    /**
     * Keeps letters, digits, '_' and '-', so that the name can be used as a file name.
     */
    public static String removeInvalidCharsForScreenshots(String _strName)
    {
        return _strName.replaceAll("[^\\p{L}\\p{N}_-]", "");
    }

    /**
     * @return the stored push registration id, or null when the device is not registered
     */
    public static String getC2DMRegistrationIDFromPrefs(Context _context)
    {
        return Preferences.getPreference(_context, PREF_C2DM_REGISTRATION_ID, null);
    }

    /**
     * @param _strHex a colour as the server sends it, "RRGGBB" or "AARRGGBB", with or without '#'
     * @return the colour, or -1 (no colour set) when the text is no colour
     */
    public static int getColorFromHexString(String _strHex)
    {
        try
        {
            return Color.parseColor(_strHex.startsWith("#") ? _strHex : "#" + _strHex);
        }
        catch (IllegalArgumentException e)
        {
            Logger.e("Keine Farbe: " + _strHex);
            return -1;
        }
    }

    public static String getTimeStringUTC(long _lSeconds, boolean _bWithTime, boolean _bWithWeekday, boolean _bWithDate, boolean _bWithYear,
            boolean _bMonthAsText)
    {
        return getTimeStringUTC(_lSeconds, _bWithTime, _bWithWeekday, _bWithDate, _bWithYear, _bMonthAsText, false);
    }

    /**
     * Formats a time given in seconds in UTC, in German, e.g. "Freitag, 18.12.2026 20:00 Uhr" or
     * "18. Dezember 2026".
     *
     * @param _bWithTime the time of day
     * @param _bWithWeekday the name of the day in front
     * @param _bWithDate day and month
     * @param _bWithYear the year after the month
     * @param _bMonthAsText the month's name instead of its number
     * @param _bWithClockSuffix "Uhr" after the time
     */
    public static String getTimeStringUTC(long _lSeconds, boolean _bWithTime, boolean _bWithWeekday, boolean _bWithDate, boolean _bWithYear,
            boolean _bMonthAsText, boolean _bWithClockSuffix)
    {
        StringBuilder sbPattern = new StringBuilder();
        if (_bWithWeekday) sbPattern.append("EEEE, ");
        if (_bWithDate) sbPattern.append(_bMonthAsText ? "d. MMMM" : "dd.MM.");
        if (_bWithDate && _bWithYear) sbPattern.append(_bMonthAsText ? " yyyy" : "yyyy");
        if (_bWithTime) sbPattern.append(_bWithDate ? " HH:mm" : "HH:mm").append(_bWithClockSuffix ? " 'Uhr'" : "");

        SimpleDateFormat sdf = new SimpleDateFormat(sbPattern.toString().trim(), Locale.GERMAN);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(_lSeconds * 1000L));
    }

    /**
     * Hands the event to the calendar app, which asks the user to save it.
     */
    public static void addEventToCalendar(Event _event, Activity _activity)
    {
        Logger.enter();
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, _event.getName())
                .putExtra(CalendarContract.Events.DESCRIPTION, _event.getDescription())
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, _event.getStartTimeInt() * 1000L)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, _event.getEndTimeInt() * 1000L);
        _activity.startActivity(intent);
    }
}

/*
 * Tests Settings built from server JSON and from stored preferences. It covers which preference
 * keys the JSON fields write, how colors are parsed and how a failing field stops processing. It
 * also covers how admin status follows UACGroups and clears the intercom table, the parcel round
 * trip, push change detection and push JSON. Preferences are read with a default of 99, so a key
 * that was never written shows up as 99.
 */
package com.Renrivo.android.slitte.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Parcel;

import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.Preferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Preference that new Settings(JSONObject) sets and clears as admin status changes.
     */
    private static final String ADMIN = "PREFERENCES_USER_IS_PAGE_ADMIN";

    @After
    public void tearDown()
    {
        DBHelper.clearInstance();
    }

    private static Context ctx()
    {
        return SlitteApp.getAppContext();
    }

    /**
     * The default of 99 marks a key the code never wrote.
     */
    private static int pref(String _strKey)
    {
        return Preferences.getPreference(ctx(), _strKey, 99);
    }

    private static long interComRows()
    {
        return DatabaseUtils.queryNumEntries(DBHelper.getInstance().getReadableDatabase(), DBHelper.TABLE_INTERCOM);
    }

    /** Server JSON persisted (present, absent, null and hex keys) and read back by new Settings(). */
    @Test
    public void jsonIsWrittenToPreferencesAndReadBack() throws Exception
    {
        // Stored beforehand, absent from the JSON, and expected as 0 afterwards: a missing field
        // writes 0 instead of keeping the old value.
        Preferences.setPreference(ctx(), "abholdienst", 5);
        JSONObject json = new JSONObject("{\"AcceptTobitCard\":1,\"FacebookConnect\":1,\"PushConfirm\":1,\"PushNews\":1,"
                + "\"PushEvents\":1,\"SkipAccountCheck\":1,\"OrderTypeID\":5,\"OrderModeID\":6,"
                + "\"Tickercolor\":\"FF0000\",\"TickerHeadColor\":null,\"TickerVisitedColor\":\"#80FF0000\"}");
        new Settings(json);

        assertEquals(0, pref("abholdienst"));
        for (String strKey : new String[] { "accept_tobit_card", "facebook_connect", "push_confirm", "push_news", "push_events", "skip_account_check" })
        {
            assertEquals(strKey, 1, pref(strKey));
        }
        // "FF0000" without alpha is stored fully opaque as 0xFFFF0000, a null color stores -1, and
        // "#80FF0000" keeps its alpha 0x80.
        assertEquals(0xFFFF0000, pref("PREFERENCES_TICKER_TEXT_COLOR"));
        assertEquals(-1, pref("PREFERENCES_TICKER_HEADER_TEXT_COLOR"));
        assertEquals(0x80FF0000, pref("PREFERENCES_TICKER_TEXT_COLOR_READ"));
        // OrderTypeID and OrderModeID are not written as preferences.
        assertFalse(Preferences.exists(ctx(), "order_type_id") || Preferences.exists(ctx(), "order_mode_id"));
        // The raw JSON is stored under PREF_SETTINGS as the object's toString.
        assertEquals(json.toString(), Preferences.getPreference(ctx(), "PREF_SETTINGS", null));

        // The no-argument constructor reads the stored values back.
        Settings stored = new Settings();
        assertEquals(0, stored.getAbholdienst());
        assertEquals(1, stored.getAcceptsTobitCard());
        assertEquals(1, stored.getPushNews());
        assertEquals(1, stored.getOrderTypeId());
        assertEquals(0xFFFF0000, stored.getTickerTextColor());
        assertEquals(-1, stored.getTickerHeaderTextColor());
        assertEquals(0x80FF0000, stored.getTickerTextColorRead());
    }

    /** A JSONException midway keeps the earlier writes and skips the rest and PREF_SETTINGS. */
    @Test
    public void jsonExceptionSkipsLaterWritesAndRawJson() throws Exception
    {
        // Fields are processed in a fixed order. Abholdienst 2 is written, then PushNews "abc"
        // throws JSONException on the int read, so PushEvents and the raw JSON are never stored.
        new Settings(new JSONObject("{\"Abholdienst\":2,\"PushNews\":\"abc\",\"PushEvents\":1}"));

        assertEquals(2, pref("abholdienst"));
        assertFalse(Preferences.exists(ctx(), "push_news"));
        assertFalse(Preferences.exists(ctx(), "push_events"));
        assertFalse(Preferences.exists(ctx(), "PREF_SETTINGS"));
    }

    /** Admin group gained, kept without UACGroups, lost (intercom cleared only then); isInUACGroup. */
    @Test
    public void adminGroupGainedKeptAndLost() throws Exception
    {
        // Stores one intercom row, which must survive until admin status is lost.
        ContentValues values = new ContentValues();
        values.put(DBHelper.COL_MESSAGE, "Hallo");
        DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_INTERCOM, null, values);

        // Group 3 "Admin" grants admin, which a new Settings then reads from preferences.
        Settings admin = new Settings(new JSONObject("{\"UACGroups\":{\"Items\":[{\"GroupID\":3,\"Name\":\"Admin\"}]}}"));
        assertTrue(new Settings().isAdmin());
        // JSON without UACGroups leaves both the admin flag and the intercom row alone.
        new Settings(new JSONObject("{}"));
        assertTrue(Preferences.getPreference(ctx(), ADMIN, false));
        assertEquals(1, interComRows());

        // Without an access token isInUACGroup is false even on an exact match. With a token, a
        // match on either id or name is enough: (3,"x") and (7,"Admin") are true, (7,"x") is
        // false.
        assertFalse(admin.isInUACGroup(3, "Admin"));
        Preferences.setPreference(ctx(), "facebook_access_token", "token");
        assertTrue(admin.isInUACGroup(3, "x"));
        assertTrue(admin.isInUACGroup(7, "Admin"));
        assertFalse(admin.isInUACGroup(7, "x"));

        // Only group 1 "Gast" remains, so admin is lost: the flag is cleared and the intercom
        // table emptied.
        new Settings(new JSONObject("{\"UACGroups\":{\"Items\":[{\"GroupID\":1,\"Name\":\"Gast\"}]}}"));
        assertFalse(Preferences.getPreference(ctx(), ADMIN, true));
        assertEquals(0, interComRows());

        // With the flag already false, an empty group list clears nothing, so the new row stays.
        DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_INTERCOM, null, values);
        new Settings(new JSONObject("{\"UACGroups\":{\"Items\":[]}}"));
        assertEquals(1, interComRows());
    }

    /** Every field survives a parcel round trip in its own place. */
    @Test
    public void parcelRoundTrip() throws Exception
    {
        // Each numeric field gets a distinct value, so reading fields in a different order than
        // they were written shows up as a wrong value at that index.
        Settings settings = new Settings(new JSONObject("{\"Abholdienst\":1,\"AcceptTobitCard\":2,\"FacebookConnect\":3,"
                + "\"PushConfirm\":4,\"PushNews\":5,\"PushEvents\":6,\"SkipAccountCheck\":7,\"OrderTypeID\":8,\"OrderModeID\":9,"
                + "\"SplashTimeStamp\":10,\"SplashURL\":\"s\",\"TickerImageTimeStamp\":11,\"TickerImageURL\":\"t\","
                + "\"DisableIntercom\":12,\"Tickercolor\":\"000001\",\"TickerHeadColor\":\"000002\",\"TickerVisitedColor\":\"000003\","
                + "\"IntercomTimeStamp\":13,\"SplashBrandingTimeStamp\":14,\"SplashBrandingURL\":\"b\",\"PushInterCom\":15,"
                + "\"AcceptPayPal\":1,\"RadioStreamURL\":\"r\",\"UACGroups\":{\"Items\":[{\"GroupID\":4,\"Name\":\"Dev\"}]},"
                + "\"DisablePayByApp\":1,\"OrderAddressFields\":\"a|b\",\"OrderPickupTime\":\"p\",\"LocationPersonID\":\"l\","
                + "\"PrePaid\":1,\"SendTestpush\":1}"));
        // isAdmin is set directly because UACGroups here holds only group 4 "Dev".
        settings.setIsAdmin(true);
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Settings copy = Settings.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Colors "000001" to "000003" come back with full alpha, as 0xFF000001 to 0xFF000003.
        int[] aiExpected = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0xFF000001, 0xFF000002, 0xFF000003, 13, 14, 15 };
        int[] aiActual = { copy.getAbholdienst(), copy.getAcceptsTobitCard(), copy.getFacebookConnect(), copy.getPushConfirm(),
                copy.getPushNews(), copy.getUsePushEvents(), copy.getSkipAccountCheck(), copy.getOrderTypeId(), copy.getOrderModeId(),
                copy.getSplashTimeStamp(), copy.getTickerBackgroundImageTimeStamp(), copy.getDisableIntercom(),
                copy.getTickerTextColor(), copy.getTickerHeaderTextColor(), copy.getTickerTextColorRead(),
                copy.getInterComTimestamp(), copy.getSplashBrandingTimeStamp(), copy.getPushInterCom() };
        for (int i = 0; i < aiExpected.length; i++)
        {
            assertEquals("field " + i, aiExpected[i], aiActual[i]);
        }
        assertEquals("s", copy.getSplashURL());
        assertEquals("t", copy.getTickerBackgroundImageURL());
        assertEquals("b", copy.getSplashBrandingURL());
        assertTrue(copy.getAcceptPayPal());
        assertTrue(copy.isAdmin() && copy.hasDisablePayByApp() && copy.isPrePaid());
        assertEquals("r", copy.getStreamURL());
        // isInUACGroup needs an access token. Group 4 then matches by id and "Dev" matches by
        // name.
        Preferences.setPreference(ctx(), "facebook_access_token", "token");
        assertTrue(copy.isInUACGroup(4, "x") && copy.isInUACGroup(9, "Dev"));
        // "a|b" is split at the bar into two fields.
        assertEquals(java.util.Arrays.asList("a", "b"), copy.getOrderAddressFields());
        // Pickup time, location person id and test push flag, joined with spaces, must read "p l
        // 1".
        assertEquals("p l 1", copy.getOrderPickUpTimes() + " " + copy.getLocationPersonID() + " " + copy.getSendTestPush());
    }

    /** hasPushChanged sees each of the four push flags; pushSettingsToJSON carries them. */
    @Test
    public void pushChangeAndJson() throws Exception
    {
        Settings settings = new Settings();
        Settings other = new Settings();
        // Neither null nor another Settings read from the same preferences counts as a change.
        assertFalse(settings.hasPushChanged(null));
        assertFalse(settings.hasPushChanged(other));
        // Each pass sets exactly one of the four flags to 1 and the rest to 0, so each flag must
        // be detected on its own.
        for (int i = 0; i < 4; i++)
        {
            other.setUsePushNews(i == 0 ? 1 : 0);
            other.setUsePushEvents(i == 1 ? 1 : 0);
            other.setUsePushConfirm(i == 2 ? 1 : 0);
            other.setPushInterCom(i == 3 ? 1 : 0);
            assertTrue("flag " + i, settings.hasPushChanged(other));
        }

        // PushInterCom is still 1 from the last pass. The string comparison depends on the keys
        // staying in insertion order, which Android's JSONObject keeps.
        other.setUsePushNews(1);
        other.setUsePushEvents(2);
        other.setUsePushConfirm(3);
        JSONObject json = other.pushSettingsToJSON();
        assertEquals("{\"PushNews\":1,\"PushEvents\":2,\"PushConfirm\":3,\"PushInterCom\":1}", json.toString());
    }
}

/*
 * Checks News built from a stored event row and built through setters. It covers the type chosen
 * by the e-ticket column, the parcel round trip, equalBaseInfos, ordering by creation time,
 * message trimming and the formatted time for each type. Rows go through DBHelper's shared
 * instance, cleared after each test.
 */
package com.Renrivo.android.slitte.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Parcel;

import com.Renrivo.android.database.manager.DBEventsManager;
import com.Renrivo.android.database.manager.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest
{
    private static final String PICTURE = "http://bild/1.jpg";

    @After
    public void tearDown()
    {
        DBHelper.clearInstance();
    }

    /**
     * Inserts an event row with a fixed name, picture, URL and times 158400 to 162000 s, then
     * wraps DBEventsManager's event for that id in a News.
     */
    private static News newsFromEventRow(long _lId, String _strDescription, int _iIsETicket)
    {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COL_ID, _lId);
        values.put(DBHelper.COL_NAME, "Konzert");
        values.put(DBHelper.COL_DESCRIPTION, _strDescription);
        values.put(DBHelper.COL_PICTURE_LINK, PICTURE);
        values.put(DBHelper.COL_URL, "http://konzert");
        values.put(DBHelper.COL_START_TIME, 158400);
        values.put(DBHelper.COL_END_TIME, 162000);
        values.put(DBHelper.COL_IS_ETICKET, _iIsETicket);
        DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_EVENTS, null, values);
        return new News(DBEventsManager.getInstance().getEvent(_lId));
    }

    /**
     * Builds a bare News with only type and creation time set, enough for ordering and time
     * formatting.
     */
    private static News news(int _iType, long _lTimestamp)
    {
        News news = new News();
        news.setType(_iType);
        news.setCreationTimeStamp(_lTimestamp);
        return news;
    }

    /** A stored event and e-ticket become list entries. */
    @Test
    public void fromEventAndETicket()
    {
        News event = newsFromEventRow(1, null, 0);
        assertEquals(News.TYPE_EVENT, event.getType());
        assertEquals(1, event.getId());
        // The creation time is taken from the event start, 158400.
        assertEquals(158400, event.getCreationTimestamp());
        assertEquals(158400, event.getEventStartTime());
        assertEquals("Konzert", event.getName());
        // A null description becomes an empty message.
        assertEquals("", event.getMessage());
        assertEquals("http://konzert", event.getUrl());
        // The single picture link becomes one NewsImage built from 0, 0 and the URL.
        assertEquals(Arrays.asList(new NewsImage(0, 0, PICTURE)), event.getImageUrls());

        News ticket = newsFromEventRow(2, "Einlass 19 Uhr", 1);
        // COL_IS_ETICKET 1 selects TYPE_ETICKETS instead of TYPE_EVENT.
        assertEquals(News.TYPE_ETICKETS, ticket.getType());
        assertEquals("Einlass 19 Uhr", ticket.getMessage());
    }

    /** Parcel round trip keeps the fields and images; equalBaseInfos sees id, name and images. */
    @Test
    public void parcelRoundTripAndEqualBaseInfos()
    {
        News news = newsFromEventRow(1, "Text", 0);
        news.setCaption("Titel");
        news.setDesciption("Beschreibung");
        news.setRead(true);
        news.setOrderNo(4);
        news.setPostedBy("Team");
        news.setTappName("Neuigkeiten");
        news.setAlbumCount(3);
        news.setImagePosition(News.eImagePosition.LEFT.ordinal());

        Parcel parcel = Parcel.obtain();
        news.writeToParcel(parcel, 0);
        // The read position must go back to 0 before reading what writeToParcel appended.
        parcel.setDataPosition(0);
        News copy = News.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(news.equalBaseInfos(copy));
        assertEquals(158400, copy.getEventStartTime());
        assertEquals("Titel", copy.getCaption());
        assertEquals("Beschreibung", copy.getDescription());
        assertTrue(copy.isRead());
        assertEquals(4, copy.getOrderNo());
        assertEquals("Team", copy.getPostedBy());
        assertEquals("Neuigkeiten", copy.getTappName());
        assertEquals(3, copy.getAlbumCount());
        assertEquals(News.eImagePosition.LEFT.ordinal(), copy.getImagePosition());

        // Id, name and images are each changed alone and then restored, so each false result comes
        // from that one field.
        copy.setId(9);
        assertFalse(news.equalBaseInfos(copy));
        copy.setId(1);
        copy.setName("Anderes");
        assertFalse(news.equalBaseInfos(copy));
        copy.setName("Konzert");
        copy.setAllImageUrls(new ArrayList<>(Arrays.asList(new NewsImage(0, 0, "http://bild/2.jpg"))));
        assertFalse(news.equalBaseInfos(copy));
    }

    /** Sorting puts the newest first; trimmed message collapses line breaks. */
    @Test
    public void orderingAndTrimmedMessage()
    {
        News old = news(News.TYPE_NEWS, 100);
        News middle = news(News.TYPE_NEWS, 200);
        News newest = news(News.TYPE_NEWS, 300);
        List<News> list = new ArrayList<>(Arrays.asList(middle, old, newest));
        // compareTo orders by creation time, newest first: 300, 200, 100; equal times compare as
        // 0.
        Collections.sort(list);
        assertEquals(Arrays.asList(newest, middle, old), list);
        assertEquals(0, old.compareTo(news(News.TYPE_NEWS, 100)));

        // Each "\r\n" becomes one space, a lone "\r" is dropped and outer spaces are trimmed, so "
        // a\r\nb\rc " gives "a bc"; null gives "".
        old.setMessages(" a\r\nb\rc ");
        assertEquals("a bc", old.getTrimmedMessage());
        old.setMessages(null);
        assertEquals("", old.getTrimmedMessage());
    }

    /** The formatted time of each type (German, UTC), computed once. */
    @Test
    public void formattedTimeBranches()
    {
        News album = news(News.TYPE_ALBUM, 86400);
        album.setAlbumCount(1);
        // For albums, a count of 1 gives singular "Foto" and a count of 0 gives plural "Fotos".
        assertEquals("2. Januar 1970, 1 Foto", album.getFormatedTime());
        News albumEmpty = news(News.TYPE_ALBUM, 86400);
        assertEquals("2. Januar 1970, 0 Fotos", albumEmpty.getFormatedTime());

        News event = newsFromEventRow(1, null, 0);
        // The creation time is zeroed, yet the event still formats its start: 158400 s = 1 day +
        // 20 h, hence 20:00 with the weekday.
        event.setCreationTimeStamp(0);
        assertEquals("Freitag, 02.01.1970 20:00 Uhr", event.getFormatedTime());
        // TYPE_SHARED formats the same instant as date and time, without the weekday.
        assertEquals("02.01.1970 20:00", news(News.TYPE_SHARED, 158400).getFormatedTime());

        News midnight = news(News.TYPE_NEWS, 86400);
        // 86400 s is exactly one day, so the time is midnight UTC, and a news item at midnight
        // shows only the date. The RSS item at 86401 shows the date plus 00:00.
        assertEquals("02.01.1970", midnight.getFormatedTime());
        assertEquals("02.01.1970 00:00", news(News.TYPE_RSS_FEED, 86401).getFormatedTime());

        // The timestamp is now one second past midnight, yet the call still returns the string
        // from the first call.
        midnight.setCreationTimeStamp(86401);
        assertEquals("02.01.1970", midnight.getFormatedTime());
    }
}

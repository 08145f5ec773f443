/*
 * Tests the scheduler fragment behind the Scheduler and etickets tabs against the real events
 * table, with the default time zone set to UTC and AsyncTask bodies run inline. event() inserts
 * rows whose times are epoch seconds relative to m_lNow, select() builds the activity once and
 * switches tabs, and ids() reads the adapter's item ids. One test swaps the events manager
 * singleton by reflection to count reads. tearDown restores the time zone, unregisters the
 * fragment and clears both singletons.
 */
package com.Renrivo.android.slitte.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Renrivo.android.database.manager.DBEventsManager;
import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.Globals.eDataTypes;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteSplashScreenActivity;
import com.Renrivo.android.slitte.WebDetailActivity;
import com.Renrivo.android.slitte.data.model.Event;
import com.Renrivo.android.slitte.data.model.News;
import com.Renrivo.android.slitte.events.OnUpdateCompleteEvent;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.actionbarsherlock.app.ActionBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchedulerFragmentTest
{
	/**
	 * Saved so tearDown can restore the default zone that setUp changes.
	 */
	private final TimeZone m_timeZone = TimeZone.getDefault();
	private SlitteSplashScreenActivity m_activity;
	private SchedulerFragment m_fragment;
	private long m_lNow;
	/**
	 * Counts e-ticket reads made through the counting manager installed in
	 * completedUpdateReloadsOnce.
	 */
	private int m_iReads;

	@Before
	public void setUp()
	{
		// Fixes the default zone so the results do not depend on the zone of the machine running
		// the tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Seconds, the unit of the start and end columns. The calendar intent later carries the
		// same times multiplied by 1000.
		m_lNow = System.currentTimeMillis() / 1000;
	}

	@After
	public void tearDown()
	{
		TimeZone.setDefault(m_timeZone);
		EventBus.getInstance().unregister(m_fragment);
		DBEventsManager.getInstance().clearInstance();
		DBHelper.clearInstance();
	}

	/**
	 * _iETicket 1 puts the row on the etickets tab and 0 on the Scheduler tab.
	 */
	private static void event(long _lId, long _lStart, long _lEnd, int _iETicket)
	{
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_ID, _lId);
		cv.put(DBHelper.COL_NAME, "Event " + _lId);
		cv.put(DBHelper.COL_DESCRIPTION, "Beschreibung " + _lId);
		cv.put(DBHelper.COL_START_TIME, _lStart);
		cv.put(DBHelper.COL_END_TIME, _lEnd);
		cv.put(DBHelper.COL_IS_ETICKET, _iETicket);
		DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_EVENTS, null, cv);
	}

	private ListView select(String _strTab)
	{
		// The activity is built only once per test, so a second select switches tabs in the same
		// activity and keeps its fragments' history.
		if (m_activity == null) m_activity = Robolectric.setupActivity(SlitteSplashScreenActivity.class);
		ActionBar actionBar = m_activity.getSupportActionBar();
		for (int i = 0; i < actionBar.getTabCount(); i++)
		{
			if (_strTab.equals(actionBar.getTabAt(i).getText())) actionBar.selectTab(actionBar.getTabAt(i));
		}
		shadowOf(Looper.getMainLooper()).idle();
		m_fragment = (SchedulerFragment) m_activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		return m_fragment.getListView();
	}

	private String ids()
	{
		ListAdapter adapter = m_fragment.getListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			sb.append(i == 0 ? "" : ",").append(((News) adapter.getItem(i)).getId());
		}
		return sb.toString();
	}

	/** Events against e-tickets, expired ones purged, end 0 as start + 12 h, a refresh at the next end time. */
	@Test
	public void showsCurrentEventsAndRefreshesAtNextEnd()
	{
		event(1, m_lNow + 3600, m_lNow + 7200, 0);
		event(2, m_lNow - 3600, m_lNow + 3 * 3600, 1);
		event(3, m_lNow - 7200, m_lNow - 3600, 0);
		event(4, m_lNow - 11 * 3600, 0, 0);
		event(5, m_lNow - 13 * 3600, 0, 0);

		// Event 1 is upcoming and 2 is an e-ticket. Event 3 ended an hour ago and is purged. Event
		// 4 has end 0, so it ends at start + 12 h, one hour from now. Event 5 ended that way an
		// hour ago and is also purged. This leaves 4 listed before 1.
		select("Scheduler");
		assertEquals("4,1", ids());
		assertNull(DBEventsManager.getInstance().getEvent(3));
		assertNull(DBEventsManager.getInstance().getEvent(5));

		// The app reads the wall clock, which the looper does not move: the event's end is moved instead.
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_END_TIME, m_lNow - 60);
		DBHelper.getInstance().getWritableDatabase().update(DBHelper.TABLE_EVENTS, cv, "id = 4", null);
		// The refresh is due at event 4's computed end, 3600 s ahead. After 58 minutes it has not
		// fired, so the list is unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(58));
		assertEquals("4,1", ids());
		// Three more minutes pass the hour mark. The refresh runs, finds the moved end in the past
		// and purges event 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals("1", ids());
		assertNull(DBEventsManager.getInstance().getEvent(4));

		// The etickets tab lists only e-ticket rows, and event 2 is still running.
		select("etickets");
		assertEquals("2", ids());
	}

	/** An e-ticket ending this minute is purged at once; a completed events update reloads once although registered twice, failures and other types do not. */
	@Test
	public void completedUpdateReloadsOnce() throws Exception
	{
		// Replaces the manager singleton through its private field so that every getEvents call is
		// counted. clearInstance in tearDown discards it again.
		Field field = DBEventsManager.class.getDeclaredField("s_instance");
		field.setAccessible(true);
		field.set(null, new DBEventsManager()
		{
			@Override
			public ArrayList<Event> getEvents(boolean _bETickets)
			{
				m_iReads += _bETickets ? 1 : 0;
				return super.getEvents(_bETickets);
			}
		});
		event(1, m_lNow + 3600, m_lNow + 7200, 1);
		// The end is m_lNow rounded down to a whole minute, for example 1000 becomes 960. That is
		// at or before now, so the first load already purges event 8.
		event(8, m_lNow - 3600, m_lNow / 60 * 60, 1);
		select("etickets");
		// Opening the tab reads the e-tickets exactly once.
		assertEquals(1, m_iReads);
		assertNull(DBEventsManager.getInstance().getEvent(8));

		event(6, m_lNow + 7200, m_lNow + 9000, 1);
		// Neither a failed events update nor an update of another type reloads the list, so event
		// 6 stays hidden.
		EventBus.getInstance().post(new OnUpdateCompleteEvent(false, eDataTypes.Events));
		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.Ticker));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", ids());

		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.Events));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1,6", ids());
		// The successful events update causes exactly one more read.
		assertEquals(2, m_iReads);
		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.All));
		// All also triggers a reload. The read is counted without an idle because the executor
		// runs the load inline.
		assertEquals(3, m_iReads);
	}

	/** A tap opens the detail with the event, a long tap hands it to the calendar and swallows the next click. */
	@Test
	public void tapOpensDetailAndLongTapAddsToCalendar()
	{
		event(7, m_lNow + 3600, m_lNow + 7200, 0);
		ListView lv = select("Scheduler");
		// Clears activities started while opening, so the checks below see only what the taps
		// start.
		shadowOf(m_activity).clearNextStartedActivities();
		View row = lv.getChildAt(1);

		// A long tap on position 1 (after the header), id 7, shows the toast and starts an insert
		// intent. The begin and end times are in milliseconds, for example (m_lNow + 3600) × 1000.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, 1, 7);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_event_to_calendar), ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, intent.getAction());
		assertEquals("Event 7", intent.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Beschreibung 7", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
		assertEquals((m_lNow + 3600) * 1000, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals((m_lNow + 7200) * 1000, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
		// The click that follows a long tap is swallowed and starts nothing.
		lv.performItemClick(row, 1, 7);
		assertNull(shadowOf(m_activity).getNextStartedActivity());

		// A tap on the header starts nothing.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
		// Clears the row's animation so that the final assertion sees only an animation started by
		// this tap.
		row.clearAnimation();
		lv.performItemClick(row, 1, 7);
		intent = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, ((Event) intent.getParcelableExtra("INTENT_EXTRA_EVENT_DATA")).getId());
		assertNotNull(row.getAnimation());
	}
}

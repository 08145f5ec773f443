/*
 * Tests the news list fragment under Robolectric against the app's own database. The helpers write
 * rows into the news and tabs tables. open() starts the splash activity and then either selects
 * the News tab or swaps in a fragment built from tab JSON, and the tests read the adapter and the
 * rendered rows. setUp runs AsyncTask bodies inline, so one looper idle after a load is enough to
 * see its result. tearDown unregisters the fragment from the shared event bus and drops the
 * database helper, so no state carries into the next test.
 */
package com.Renrivo.android.slitte.fragments.New;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.Globals.eDataTypes;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteSplashScreenActivity;
import com.Renrivo.android.slitte.WebDetailActivity;
import com.Renrivo.android.slitte.adapters.Ticker.*;
import com.Renrivo.android.slitte.data.model.News;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.events.OnUpdateCompleteEvent;
import com.Renrivo.android.slitte.manager.TabManager;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.actionbarsherlock.app.ActionBar;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedFragmentTest
{
	private SlitteSplashScreenActivity m_activity;
	/**
	 * Set by each open call and read by adapter, ids and tearDown, so it must always point at the
	 * fragment currently on screen.
	 */
	private RSSFeedFragment m_fragment;

	@Before
	public void setUp()
	{
		// Runs each AsyncTask body on the calling thread, so a load the fragment starts is
		// finished and only its result delivery waits on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown()
	{
		// EventBus.getInstance returns a shared instance, so a fragment left registered here would
		// still receive events posted by later tests.
		EventBus.getInstance().unregister(m_fragment);
		// Drops the shared database helper so the next test builds a new one.
		DBHelper.clearInstance();
	}

	/**
	 * Writes a news row whose message is "Text <id>". Because it uses replace, calling it again
	 * with the same id overwrites the row, which the update test relies on to rename id 2 in
	 * place.
	 */
	private static void news(long _lId, String _strTab, long _lTime, String _strName)
	{
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_ID, _lId);
		cv.put(DBHelper.COL_TAB_NAME, _strTab);
		cv.put(DBHelper.COL_CREATION_TIME, _lTime);
		cv.put(DBHelper.COL_NAME, _strName);
		cv.put(DBHelper.COL_MESSAGE, "Text " + _lId);
		DBHelper.getInstance().getWritableDatabase().replace(DBHelper.TABLE_NEWS, null, cv);
	}

	/**
	 * Stores the configuration of the tab named News and overwrites any earlier one, so the next
	 * successful update event reads the new headline or display type.
	 */
	private static void storeTab(String _strJson)
	{
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_NAME, "News");
		cv.put(DBHelper.COL_JSON, _strJson);
		DBHelper.getInstance().getWritableDatabase().replace(DBHelper.TABLE_TABS, null, cv);
	}

	/** Starts the app and selects the News tab, or shows a News fragment made from the JSON. */
	private ListView open(String _strTabJson) throws Exception
	{
		// Each call builds a new activity, so calling open a second time in one test yields a
		// second, independent fragment.
		m_activity = Robolectric.setupActivity(SlitteSplashScreenActivity.class);
		if (_strTabJson == null)
		{
			ActionBar actionBar = m_activity.getSupportActionBar();
			for (int i = 0; i < actionBar.getTabCount(); i++)
			{
				// Tabs are matched by their visible text. If no tab reads News, nothing is
				// selected and the lookup below finds no news fragment.
				if ("News".equals(actionBar.getTabAt(i).getText())) actionBar.selectTab(actionBar.getTabAt(i));
			}
		}
		else
		{
			RSSFeedFragment fragment = (RSSFeedFragment) TabManager.createViewFragment(new Tab(new JSONObject(_strTabJson)));
			fragment.initFragment();
			m_activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
		// Runs the pending tab change or fragment transaction and the load's result delivery, so
		// the list is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		m_fragment = (RSSFeedFragment) m_activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		return m_fragment.getListView();
	}

	@SuppressWarnings("unchecked")
	private ArrayAdapter<News> adapter()
	{
		return (ArrayAdapter<News>) m_fragment.getListAdapter();
	}

	/**
	 * Joins the item ids with commas in list order, such as "3,2,1", so one assertion checks both
	 * the contents and the order.
	 */
	private String ids()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter().getCount(); i++)
		{
			sb.append(i == 0 ? "" : ",").append(adapter().getItem(i).getId());
		}
		return sb.toString();
	}

	private static int visibility(View _view, int _iId)
	{
		return _view.findViewById(_iId).getVisibility();
	}

	/** The News tab shows its tab's news (default type, date, headline) and a row tap opens the detail. */
	@Test
	public void newsTabShowsItsNewsAndOpensDetail() throws Exception
	{
		news(1, "News", 1000, "Eins");
		news(2, "News", 2000, "Zwei");
		news(3, "Other", 3000, "Fremd");
		ListView lv = open(null);

		assertTrue(adapter() instanceof TickerListAdapterDefault);
		// Only rows of the News tab are listed, newest creation time first. Id 3 belongs to the
		// tab Other and is left out, and 2000 before 1000 gives "2,1".
		assertEquals("2,1", ids());
		// Child 0 is a header and not an item. It shows the tab's headline from the app values and
		// hides the hint text because none is configured.
		View header = lv.getChildAt(0);
		assertEquals("Neuigkeiten", ((TextView) header.findViewById(R.id.tvHeadline)).getText().toString());
		assertEquals(View.GONE, visibility(header, R.id.tvText));
		View row = lv.getChildAt(1);
		assertEquals("Zwei", ((TextView) row.findViewById(R.id.tvTickerName)).getText().toString());
		assertEquals("Text 2", ((TextView) row.findViewById(R.id.tvTickerMessage)).getText().toString());
		assertEquals(View.VISIBLE, visibility(row, R.id.tvTickerMessage));
		assertEquals(View.VISIBLE, visibility(row, R.id.tvTickerDate));

		lv.performItemClick(header, 0, 0);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
		// Because of the header, position 1 is the first item. Tapping it opens the detail
		// activity with news 2 as the parcelable extra.
		lv.performItemClick(row, 1, 2);
		Intent intent = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, ((News) intent.getParcelableExtra("INTENT_EXTRA_NEWS_DATA")).getId());
	}

	/** Compact and short rows, the date line switched off, the hint shown and an empty headline hidden. */
	@Test
	public void compactAndShortTypesAndHeaderTexts() throws Exception
	{
		news(1, "News", 1000, "Eins");
		// Lenient JSON with unquoted keys. Display type 1 maps to the compact adapter and type 2
		// to the short one, while the tab from the app values gets the default adapter.
		ListView lv = open("{Name:News,TappTypeID:6,RSSDisplayType:1,ShowRSSDate:false,HintText:Hinweis,Headline:''}");
		assertTrue(adapter() instanceof TickerListAdapterCompact);
		View header = lv.getChildAt(0);
		assertEquals("Hinweis", ((TextView) header.findViewById(R.id.tvText)).getText().toString());
		assertEquals(View.VISIBLE, visibility(header, R.id.tvText));
		assertEquals(View.GONE, visibility(header, R.id.tvHeadline));
		View row = lv.getChildAt(1);
		assertEquals(View.GONE, visibility(row, R.id.tvTickerDate));
		// Compact rows cap the message at two lines.
		assertEquals(2, ((TextView) row.findViewById(R.id.tvTickerMessage)).getMaxLines());
		// tearDown only unregisters the fragment held in m_fragment, so this first fragment is
		// unregistered by hand before open replaces the field.
		EventBus.getInstance().unregister(m_fragment);

		lv = open("{Name:News,TappTypeID:6,RSSDisplayType:2,ShowRSSDate:true}");
		assertTrue(adapter() instanceof TickerListAdapterShort);
		assertEquals(View.GONE, visibility(lv.getChildAt(0), R.id.tvText));
		assertEquals(View.GONE, visibility(lv.getChildAt(1), R.id.tvTickerMessage));
		assertEquals(View.VISIBLE, visibility(lv.getChildAt(1), R.id.tvTickerDate));
	}

	/** Scrolling to the end loads the next page of 20 and drops rows already shown. */
	@Test
	public void scrollToEndLoadsNextPageWithoutDuplicates() throws Exception
	{
		// Creation times run from 100 to 4500, so newest first the ids run from 45 down to 1.
		for (int i = 1; i <= 45; i++)
		{
			news(i, "News", i * 100, "N" + i);
		}
		ListView lv = open(null);
		// The first page holds 20 rows, ids 45 down to 26.
		assertEquals(20, adapter().getCount());
		assertEquals(26, adapter().getItem(19).getId());

		// A newer row shifts the database by one, so the next page starts with a row already shown.
		news(46, "News", 9999, "Neu");
		// The arguments are first visible 0, 21 visible, 21 total, where the total counts the
		// header plus 20 rows. Since 0 + 21 reaches 21, the end of the list is in view and the
		// next page loads.
		m_fragment.onScroll(lv, 0, 21, 21);
		shadowOf(Looper.getMainLooper()).idle();
		// With 46 now on top, the second page covers ids 26 to 7. Id 26 is already shown and is
		// dropped, so 19 new rows (25 to 7) are added for 39 in all.
		assertEquals(39, adapter().getCount());
		assertEquals(25, adapter().getItem(20).getId());

		// Here 30 + 10 reaches the total of 40 (39 rows plus the header). Rows 6 to 1 are appended
		// for 45 in all, so id 46 never enters the list.
		m_fragment.onScroll(lv, 30, 10, 40);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(45, adapter().getCount());
		assertEquals(1, adapter().getItem(44).getId());
	}

	/** A completed ticker update removes, refreshes and inserts rows; failures, other types, a new display type; the bus lets a left tab go. */
	@Test
	public void completedUpdateMergesRows() throws Exception
	{
		news(1, "News", 100, "Eins");
		news(2, "News", 200, "Zwei");
		news(3, "News", 300, "Drei");
		ListView lv = open(null);
		assertEquals("3,2,1", ids());

		// The new tab configuration and the database changes below are in place, but only a
		// successful ticker update should pick them up.
		storeTab("{Name:News,TappTypeID:6,RSSDisplayType:0,Headline:Neu}");
		DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_NEWS, "id = 1", null);
		news(2, "News", 200, "Zwei neu");
		news(4, "News", 400, "Vier");
		// A failed ticker update and a successful update of another type both leave the list
		// untouched, including the old name of id 2.
		EventBus.getInstance().post(new OnUpdateCompleteEvent(false, eDataTypes.Ticker));
		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.Events));
		assertEquals("3,2,1", ids());
		assertEquals("Zwei", adapter().getItem(1).getName());

		// The successful update merges the changes: id 1 is removed, 4 is inserted on top, 2 is
		// refreshed in place, and the header takes the stored tab's headline.
		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.Ticker));
		assertEquals("4,3,2", ids());
		assertEquals("Zwei neu", adapter().getItem(2).getName());
		assertEquals("Neu", ((TextView) lv.getChildAt(0).findViewById(R.id.tvHeadline)).getText().toString());

		storeTab("{Name:News,TappTypeID:6,RSSDisplayType:2}");
		// All counts as a ticker update too, and the stored display type 2 swaps in the short
		// adapter.
		EventBus.getInstance().post(new OnUpdateCompleteEvent(true, eDataTypes.All));
		assertTrue(adapter() instanceof TickerListAdapterShort);

		// Once its tab is left, the bus no longer holds the fragment.
		WeakReference<RSSFeedFragment> left = new WeakReference<RSSFeedFragment>(m_fragment);
		// Clearing the test's own references leaves only what the app holds, so a cleared weak
		// reference shows that neither the bus nor the activity keeps the fragment.
		m_fragment = null;
		lv = null;
		m_activity.getSupportActionBar().selectTab(m_activity.getSupportActionBar().getTabAt(0));
		shadowOf(Looper.getMainLooper()).idle();
		// System.gc is only a request, so it is repeated up to 20 times until the reference
		// clears.
		for (int i = 0; i < 20 && left.get() != null; i++) System.gc();
		assertNull(left.get());
	}
}

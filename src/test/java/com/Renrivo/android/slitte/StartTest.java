/*
 * Launches SlitteSplashScreenActivity from a launcher intent with three news rows in the database.
 * It checks the action bar tabs, the fragment each selected tab shows, and the options menu entry
 * that opens the settings. AsyncTasks run inline, so loads complete before the assertions read
 * them.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.fragments.New.RSSFeedFragment;
import com.Renrivo.android.slitte.fragments.SchedulerFragment;
import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Before
	public void setUp()
	{
		// Robolectric's paused AsyncTask shadow gets an executor that runs each task on the
		// calling thread, so database loads finish inside the calls that start them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown()
	{
		// The rows inserted below go through DBHelper's shared instance, which is cleared after
		// each test.
		DBHelper.clearInstance();
	}

	/** The launcher shows the displayed tabs, each tab's fragment and the settings entry. */
	@Test
	public void launcherShowsTabsFragmentsAndSettings()
	{
		// Inserts three rows with ids 1 to 3, all under tab "News", with distinct creation times
		// 1001 to 1003.
		for (int i = 1; i <= 3; i++)
		{
			ContentValues cv = new ContentValues();
			cv.put(DBHelper.COL_ID, i);
			cv.put(DBHelper.COL_TAB_NAME, "News");
			cv.put(DBHelper.COL_CREATION_TIME, 1000 + i);
			cv.put(DBHelper.COL_NAME, "Meldung " + i);
			cv.put(DBHelper.COL_MESSAGE, "Text " + i);
			DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_NEWS, null, cv);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs the full start, so the tabs exist before the action bar is read.
		SlitteSplashScreenActivity activity = Robolectric.buildActivity(SlitteSplashScreenActivity.class, intent).setup().get();
		ActionBar actionBar = activity.getSupportActionBar();

		List<String> alTitles = new ArrayList<String>();
		for (int i = 0; i < actionBar.getTabCount(); i++)
		{
			alTitles.add(actionBar.getTabAt(i).getText().toString());
		}
		System.out.println("Tabs: " + alTitles);
		// Expected titles in display order: index 1 is News and index 2 is Scheduler, which the
		// selections below rely on.
		assertEquals("[Info, News, Scheduler, etickets]", alTitles.toString());

		actionBar.selectTab(actionBar.getTabAt(1));
		Fragment fragment = shownFragment(activity);
		// getCount includes one entry beyond the three rows, which the printout subtracts.
		ListView listView = ((RSSFeedFragment) fragment).getListView();
		System.out.println("Tab News zeigt " + fragment.getClass().getSimpleName() + " mit " + (listView.getCount() - 1) + " Meldungen");
		// The only page load comes from the scroll listener that initFragment lets the list attach.
		assertEquals(1 + 3, listView.getCount());

		actionBar.selectTab(actionBar.getTabAt(2));
		System.out.println("Tab Scheduler zeigt " + shownFragment(activity).getClass().getSimpleName());
		assertTrue(shownFragment(activity) instanceof SchedulerFragment);

		// A RoboMenu stands in for the options panel. onCreatePanelMenu fills it, and the first
		// item must be the settings entry.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.getItem(0);
		System.out.println("Menü: " + item.getTitle());
		assertEquals("Einstellungen", item.getTitle().toString());
		// Selecting that item must start SlittePreferenceActivity.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		assertEquals(SlittePreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Idles the main looper so pending fragment transactions commit, then returns the fragment in
	 * android.R.id.content, or null if there is none.
	 */
	private static Fragment shownFragment(SlitteSplashScreenActivity _activity)
	{
		shadowOf(Looper.getMainLooper()).idle();
		return _activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
}

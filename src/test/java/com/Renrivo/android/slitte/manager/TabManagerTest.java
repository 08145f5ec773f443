/*
 * Tests how the tab manager reads tab definitions from the app values and which fragment it builds
 * for a Tab. getTabsFromAppValues returns a map keyed by tab name, and its argument filters the
 * map to displayed tabs. For the info tab, createViewFragment writes a derived URL back into the
 * Tab before passing the Tab to the fragment as a parcelable argument. The kiosk preference set in
 * one test changes that URL.
 */
package com.Renrivo.android.slitte.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.New.RSSFeedFragment;
import com.Renrivo.android.slitte.fragments.PhotosFragment;
import com.Renrivo.android.slitte.fragments.SchedulerFragment;
import com.Renrivo.android.slitte.fragments.TickerFragment;
import com.Renrivo.android.slitte.fragments.URLFragement;
import com.Renrivo.android.slitte.utils.Preferences;

import java.util.HashMap;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabManagerTest
{
	/** The tabs of taborder, with and without the displayed filter. */
	@Test
	public void tabsFromAppValuesWithAndWithoutFilter()
	{
		// The TreeSet sorts the keys so the string does not depend on HashMap order. Passing true
		// leaves out Albums, which is not displayed.
		assertEquals("[Info, News, Scheduler, etickets]", new TreeSet<String>(TabManager.getTabsFromAppValues(true).keySet()).toString());
		HashMap<String, Tab> hmAll = TabManager.getTabsFromAppValues(false);
		assertEquals("[Albums, Info, News, Scheduler, etickets]", new TreeSet<String>(hmAll.keySet()).toString());
		assertFalse(hmAll.get("Albums").isDisplayed());
		assertEquals("Neuigkeiten", hmAll.get("News").getHeadline());
	}

	/** The Info tab's URL with the site id, the version code and the kiosk mode. */
	@Test
	public void infoTabGetsItsUrl() throws Exception
	{
		// The info tab is recognized by its name, and its URL from the JSON is replaced by a
		// derived one.
		Tab tab = new Tab(new JSONObject("{\"Name\":\"info\",\"TappTypeID\":1,\"URL\":\"http://alt\"}"));
		// The expected prefix carries the site id, app name, platform and version code 1, and only
		// the trailing kiosk flag changes.
		String strUrl = "http://portal.example/slitte/InfoTab.aspx?SiteID=1234-5678&AppName=slitte&SysName=Android&Version=1&KioskMode=";
		Fragment fragment = TabManager.createViewFragment(tab);
		// The kiosk flag is 0 until the preference is set and is followed by a ##norefresh##
		// marker.
		assertEquals(strUrl + "0##norefresh##", tab.getUrl());
		assertTrue(fragment instanceof URLFragement);
		// The fragment receives the same derived URL through its TAB_ARGS_PARCEL argument.
		assertEquals(tab.getUrl(), ((Tab) fragment.getArguments().getParcelable("TAB_ARGS_PARCEL")).getUrl());

		// The URL is rebuilt on every fragment creation, so turning on kiosk mode changes the flag
		// to 1 the next time.
		Preferences.setPreference(SlitteApp.getAppContext(), Globals.PREFERENCES_KIOSK_MODE_IS_ACTIVE, true);
		TabManager.createViewFragment(tab);
		assertEquals(strUrl + "1##norefresh##", tab.getUrl());
	}

	/** The fragment is chosen by name first, then by type 6, otherwise a web page. */
	@Test
	public void fragmentByNameThenTypeOtherwiseUrl() throws Exception
	{
		HashMap<String, Tab> hmAll = TabManager.getTabsFromAppValues(false);
		// Known names decide first: Albums gets the photos fragment, and both Scheduler and
		// etickets get the scheduler fragment.
		assertTrue(TabManager.createViewFragment(hmAll.get("Albums")) instanceof PhotosFragment);
		assertTrue(TabManager.createViewFragment(hmAll.get("Scheduler")) instanceof SchedulerFragment);
		assertTrue(TabManager.createViewFragment(hmAll.get("etickets")) instanceof SchedulerFragment);
		assertTrue(TabManager.createViewFragment(hmAll.get("News")) instanceof RSSFeedFragment);
		// With type 6, the name TICKER selects the ticker fragment and any other name selects the
		// news list. Type 5 falls back to a web page that keeps the tab's own URL.
		assertTrue(TabManager.createViewFragment(tab("TICKER", 6)) instanceof TickerFragment);
		assertTrue(TabManager.createViewFragment(tab("Presse", 6)) instanceof RSSFeedFragment);
		Fragment fragment = TabManager.createViewFragment(tab("Presse", 5));
		assertTrue(fragment instanceof URLFragement);
		assertEquals("http://presse", ((Tab) fragment.getArguments().getParcelable("TAB_ARGS_PARCEL")).getUrl());
	}

	/**
	 * Builds a minimal tab with the given name and type and a fixed URL.
	 */
	private static Tab tab(String _strName, int _iType) throws Exception
	{
		return new Tab(new JSONObject().put("Name", _strName).put("TappTypeID", _iType).put("URL", "http://presse"));
	}
}

/*
 * Reads the configured tab list from an app string resource and turns a Tab into the Fragment that
 * shows it. getTabsFromAppValues parses the JSON into Tab objects keyed by name and can keep only
 * the displayed ones. createViewFragment picks a fragment class first by tab name and then by type
 * id, and passes the Tab in the fragment's arguments.
 */
package com.Renrivo.android.slitte.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.KioskModeFragment;
import com.Renrivo.android.slitte.fragments.New.InterComFragment;
import com.Renrivo.android.slitte.fragments.New.RSSFeedFragment;
import com.Renrivo.android.slitte.fragments.NewAccountFragment;
import com.Renrivo.android.slitte.fragments.OrderArticleOverviewFragment;
import com.Renrivo.android.slitte.fragments.PhotosFragment;
import com.Renrivo.android.slitte.fragments.Pro.ProActiveCardFragment;
import com.Renrivo.android.slitte.fragments.Pro.ProOpenBookingFragment;
import com.Renrivo.android.slitte.fragments.SchedulerFragment;
import com.Renrivo.android.slitte.fragments.TickerFragment;
import com.Renrivo.android.slitte.fragments.URLFragement;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager class to manage Tabs
 * 
 */
public enum TabManager {
	INSTANCE;

	/**
	 * returns all tabs from local configuration
	 * 
	 * @param _bOnlyIsDisplayed (boolean) if true only tabs with isDisplayed flag are returned
	 * @return (HashMap&lt;String, Tab&gt;) map with tab key and Tab
	 */
	public static HashMap<String, Tab> getTabsFromAppValues(final boolean _bOnlyIsDisplayed) {
		Logger.enter();

		// Stays null when the JSON has no Tab entry or fails to parse, so callers get null rather
		// than an empty map.
		HashMap<String, Tab> hmTabs = null;

		// The taborder resource holds JSON whose quotes are stored as &quot; entities, so they are
		// turned back into quotes before parsing.
		String strTabs = SlitteApp.getAppContext().getString(R.string.taborder);
		strTabs = strTabs.replace("&quot;", "\"");
		Logger.i(strTabs);

		JSONObject jsonTabs;
		try {
			jsonTabs = new JSONObject(strTabs);
			if (!jsonTabs.isNull("Tab")) {
				hmTabs = new HashMap<String, Tab>();
				JSONArray jsonArrayTabs = jsonTabs.getJSONArray("Tab");
				for (int i = 0; i < jsonArrayTabs.length(); i++) {
					Tab tab = new Tab(jsonArrayTabs.getJSONObject(i));

					if (tab.isDisplayed() || !_bOnlyIsDisplayed) {
						// Keyed by name, so a later tab with the same name replaces an earlier
						// one.
						hmTabs.put(tab.getName(), tab);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hmTabs;
	}

	/**
	 * Name checks ignore case and run in order before the type id check, so a tab named Ticker
	 * goes to TickerFragment whatever its type id. Only tabs matching no name and having type id 6
	 * get the RSS list. Everything else, including Info unless its type id is 6, falls back to
	 * URLFragement.
	 */
	public static Fragment createViewFragment(final Tab _tab) {
		Logger.enter();
		final Bundle bundleFragmentArgs = new Bundle();
		if (_tab.getName().equalsIgnoreCase("Info")) {
			// The Info URL is rebuilt on each call from the two site id parts, the app version
			// code and the kiosk flag, ends with a ##norefresh## marker, and overwrites any URL on
			// the passed Tab.
			String strKioskMode = (SlitteApp.isKioskMode() ? "&KioskMode=1" : "&KioskMode=0");
			final String strUrl = "http://portal.example/slitte/InfoTab.aspx?SiteID=" + SlitteApp.getAppContext().getString(R.string.site_id1) + "-"
					+ SlitteApp.getAppContext().getString(R.string.site_id2) + "&AppName=slitte&SysName=Android&Version="
					+ StaticMethods.getVersionCode(SlitteApp.getAppContext()) + strKioskMode + "##norefresh##";
			_tab.setUrl(strUrl);
		}

		// RSSFeedFragment.onCreate reads this key back; the Tab is parceled after the URL change,
		// so the fragment sees the new URL.
		bundleFragmentArgs.putParcelable("TAB_ARGS_PARCEL", _tab);

		Fragment returnFragment;

		if (_tab.getName().equalsIgnoreCase("ActiveCards")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), ProActiveCardFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("Albums")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), PhotosFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("Articles")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), OrderArticleOverviewFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("KioskMode")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), KioskModeFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("OpenBookings")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), ProOpenBookingFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("Scheduler") || _tab.getName().equalsIgnoreCase("etickets")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), SchedulerFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("Ticker")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), TickerFragment.class.getName(), bundleFragmentArgs);
		} else if (_tab.getName().equalsIgnoreCase("Account")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), NewAccountFragment.class.getName(), bundleFragmentArgs);

		} else if (_tab.getName().equalsIgnoreCase("Intercom")) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), InterComFragment.class.getName(), bundleFragmentArgs);

		} else if (_tab.getTappTypeID() == 6) {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), RSSFeedFragment.class.getName(), bundleFragmentArgs);

		} else {
			returnFragment = Fragment.instantiate(SlitteApp.getAppContext(), URLFragement.class.getName(), bundleFragmentArgs);
		}

		return returnFragment;
	}
}

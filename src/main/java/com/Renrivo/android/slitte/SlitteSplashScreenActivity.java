package com.Renrivo.android.slitte;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.fragments.New.RSSFeedFragment;
import com.Renrivo.android.slitte.manager.TabManager;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Start of the app: one action-bar tab per displayed tab, each showing the fragment TabManager
 * picks for it.
 */
public class SlitteSplashScreenActivity extends BaseActivity implements ActionBar.TabListener
{
	private static final int MENU_ITEM_SETTINGS = 1;

	@Override
	protected void onCreate(Bundle _savedInstanceState)
	{
		Logger.enter();
		super.onCreate(_savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		HashMap<String, Tab> hmTabs = TabManager.getTabsFromAppValues(true);
		if (hmTabs != null)
		{
			// The map has no order; sorted by name, which is also the order of the taborder list.
			for (Tab tab : new TreeMap<String, Tab>(hmTabs).values())
			{
				actionBar.addTab(actionBar.newTab().setText(tab.getName()).setTag(tab).setTabListener(this));
			}
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab _tab, FragmentTransaction _ft)
	{
		Logger.enter();
		Fragment fragment = TabManager.createViewFragment((Tab) _tab.getTag());
		// Without it the RSS list never attaches its paging scroll listener.
		if (fragment instanceof RSSFeedFragment)
		{
			((RSSFeedFragment) fragment).initFragment();
		}
		_ft.replace(android.R.id.content, fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab _tab, FragmentTransaction _ft)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab _tab, FragmentTransaction _ft)
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu _menu)
	{
		Logger.enter();
		_menu.add(Menu.NONE, MENU_ITEM_SETTINGS, Menu.NONE, R.string.settings);
		return super.onCreateOptionsMenu(_menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem _item)
	{
		Logger.enter();
		if (_item.getItemId() == MENU_ITEM_SETTINGS)
		{
			startActivity(new Intent(this, SlittePreferenceActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(_item);
	}
}

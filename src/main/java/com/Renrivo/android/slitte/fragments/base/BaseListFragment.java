package com.Renrivo.android.slitte.fragments.base;

import com.actionbarsherlock.app.SherlockListFragment;

/**
 * Common base of the tab fragments that show a list.
 */
public class BaseListFragment extends SherlockListFragment
{
}

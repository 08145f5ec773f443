package com.Renrivo.android.slitte;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Common base of the app's screens that carry the Sherlock action bar.
 */
public class BaseActivity extends SherlockFragmentActivity
{
}

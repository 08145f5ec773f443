package com.Renrivo.android.slitte;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Common base of the preference screens that carry the Sherlock action bar.
 */
public class BasePreferenceActivity extends SherlockPreferenceActivity
{
}

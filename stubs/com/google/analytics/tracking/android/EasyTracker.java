/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker of the Google Analytics SDK v2
 * (not served). It tracks nothing by itself.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker
{
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance()
	{
		return INSTANCE;
	}

	public void setContext(Context _context)
	{
	}
}

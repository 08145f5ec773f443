/*
 * Stand-in for com.google.analytics.tracking.android.GoogleAnalytics of the Google Analytics SDK v2
 * (not served): hands out one Tracker per tracking id.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;

public class GoogleAnalytics
{
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	private final HashMap<String, Tracker> m_hmTrackers = new HashMap<String, Tracker>();

	public static GoogleAnalytics getInstance(Context _context)
	{
		return INSTANCE;
	}

	public Tracker getTracker(String _strTrackingId)
	{
		Tracker tracker = m_hmTrackers.get(_strTrackingId);
		if (tracker == null)
		{
			tracker = new Tracker(_strTrackingId);
			m_hmTrackers.put(_strTrackingId, tracker);
		}
		return tracker;
	}
}

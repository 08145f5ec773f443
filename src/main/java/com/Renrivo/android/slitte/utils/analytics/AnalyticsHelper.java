package com.Renrivo.android.slitte.utils.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.ExceptionParser;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

/**
 * The Class AnalyticsHelper simplifies the use of google analytics and sends
 * all infos to all trackers created in the constructor of this class.
 */
public class AnalyticsHelper {

	/**
	 * Lazily created by getTracker; the check there is unsynchronized, so first use is meant to
	 * happen from one thread.
	 */
	private static AnalyticsHelper INSTANCE;

	private GoogleAnalytics m_analytics;
	private static Tracker m_global;
	private static Tracker m_android;
	/**
	 * Static, so every constructor call appends two more trackers; creating a second helper makes
	 * each send go out twice per property.
	 */
	private static ArrayList<Tracker> m_Trackers = new ArrayList<Tracker>();

	/**
	 * Instantiates a new analytics helper.
	 *
	 * @param _context
	 *            the context
	 */
	// Add own tracker at this point.
	public AnalyticsHelper(Context _context) {
		// Both trackers come from this one GoogleAnalytics instance; the context is used only
		// here.
		m_analytics = GoogleAnalytics.getInstance(_context);
		m_android = m_analytics
				.getTracker("UA-XXXXXXXX-1");
		m_global = m_analytics
				.getTracker("UA-XXXXXXXX-7");

		// List order sets send order: the android tracker first, then the global one.
		m_Trackers.add(m_android);
		m_Trackers.add(m_global);
	}

	/**
	 * You always have to use getTracker to obtain an analytics helper. If there
	 * has not yet been one, it will be created.
	 *
	 * @param _context
	 *            the context to the current activity
	 * @return the analytics helper
	 */
	public static AnalyticsHelper getTracker(Context _context) {
		// The context is only used on the first call; later calls return the existing helper and
		// ignore it.
		if (INSTANCE == null) {
			INSTANCE = new AnalyticsHelper(_context);
		}
		return INSTANCE;
	}

	/**
	 * Only the android tracker is exposed; the global one is reachable only through the fan-out
	 * methods.
	 */
	public Tracker getAndroidTracker() {
		return m_android;
	}

	/**
	 * Log time.
	 *
	 * @param _strCat
	 *            the _str cat
	 * @param _lTimeInNano
	 *            the _l time in nano
	 * @param _strName
	 *            the _str name
	 * @param _strLabel
	 *            the _str label
	 */
	public void logTime(String _strCat, long _lTimeInNano, String _strName,
			String _strLabel) {
		// Every send method loops over all trackers, so each hit is reported once per tracker.
		for (Tracker tracker : m_Trackers) {
			tracker.sendTiming(_strCat, _lTimeInNano, _strName, _strLabel);
		}
	}

	/**
	 * Send the current view to analytics.
	 *
	 * @param _viewName
	 *            the _view name
	 */
	public void sendView(String _viewName) {
		for (Tracker tracker : m_Trackers) {
			tracker.sendView(_viewName);
		}
	}

	/**
	 * Send a social interaction to analytics.
	 *
	 * @param _networkName
	 *            the _network name
	 * @param _networkAction
	 *            the _network action
	 * @param _target
	 *            the _target
	 */
	public void sendSocial(String _networkName, String _networkAction,
			String _target) {
		for (Tracker tracker : m_Trackers) {
			tracker.sendSocial(_networkName, _networkAction, _target);
		}
	}

	/**
	 * Send a exception to analytics.
	 *
	 * @param _decription
	 *            the _decription
	 * @param _fatal
	 *            the _fatal
	 */
	public void sendException(String _decription, boolean _fatal) {
		for (Tracker tracker : m_Trackers) {
			tracker.sendException(_decription, _fatal);
		}
	}

	/**
	 * Sets the exception parser. For more Info, look at google analytics
	 * documentation.
	 *
	 * @param _exceptionParser
	 *            the new exception parser
	 */
	public void setExceptionParser(ExceptionParser _exceptionParser) {
		for (Tracker tracker : m_Trackers) {
			tracker.setExceptionParser(_exceptionParser);
		}
	}

	/**
	 * Send a event.
	 *
	 * @param _category
	 *            the _category
	 * @param _action
	 *            the _action
	 * @param _label
	 *            the _label
	 * @param _value
	 *            the _value
	 */
	public void sendEvent(String _category, String _action, String _label,
			long _value) {
		for (Tracker tracker : m_Trackers) {
			tracker.sendEvent(_category, _action, _label, _value);
		}
	}

	/**
	 * Set a custom dimension. By using this method, also a view will be sent
	 * to analytics.
	 */
	public void set(int _dimension, String _value) {
		for (Tracker tracker : m_Trackers) {
			// The dimension is set on the tracker and then carried by the view sent right after,
			// so each call produces one view hit per tracker.
			tracker.setCustomDimension(_dimension, _value);
			tracker.sendView();
		}
	}
}

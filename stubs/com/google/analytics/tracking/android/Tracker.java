/*
 * Stand-in for com.google.analytics.tracking.android.Tracker of the Google Analytics SDK v2 (not
 * served). It sends nothing: each hit is written to the log with the tracker's id.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker
{
	private static final String TAG = "Analytics";

	private final String m_strTrackingId;
	// Custom dimensions ride on the next hit only, as in the SDK.
	private String m_strDimensions = "";

	Tracker(String _strTrackingId)
	{
		m_strTrackingId = _strTrackingId;
	}

	public void sendView()
	{
		send("view");
	}

	public void sendView(String _strAppScreen)
	{
		send("view " + _strAppScreen);
	}

	public void sendTiming(String _strCategory, long _lInterval, String _strName, String _strLabel)
	{
		send("timing " + _strCategory + " " + _lInterval + " " + _strName + " " + _strLabel);
	}

	public void sendSocial(String _strNetwork, String _strAction, String _strTarget)
	{
		send("social " + _strNetwork + " " + _strAction + " " + _strTarget);
	}

	public void sendException(String _strDescription, boolean _bFatal)
	{
		send("exception " + _strDescription + " fatal=" + _bFatal);
	}

	public void sendEvent(String _strCategory, String _strAction, String _strLabel, Long _lValue)
	{
		send("event " + _strCategory + " " + _strAction + " " + _strLabel + " " + _lValue);
	}

	// No uncaught exceptions are reported here, so the parser is never asked.
	public void setExceptionParser(ExceptionParser _exceptionParser)
	{
	}

	public void setCustomDimension(int _iIndex, String _strValue)
	{
		m_strDimensions += " cd" + _iIndex + "=" + _strValue;
	}

	private void send(String _strHit)
	{
		Log.i(TAG, m_strTrackingId + ": " + _strHit + m_strDimensions);
		m_strDimensions = "";
	}
}

/*
 * Stand-in for com.facebook.Session of the Facebook SDK 3 (a sign-in service, not served here).
 * No account can sign in: opening a session ends at once, through its callback, in a failed login.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

public class Session
{
	private static final String KEY_STATE = "com.facebook.Session.state";

	private static Session m_activeSession = null;

	private SessionState m_state;
	private final StatusCallback m_callback;

	public interface StatusCallback
	{
		void call(Session _session, SessionState _state, Exception _exception);
	}

	private Session(SessionState _state, StatusCallback _callback)
	{
		m_state = _state;
		m_callback = _callback;
	}

	public static Session getActiveSession()
	{
		return m_activeSession;
	}

	public static void setActiveSession(Session _session)
	{
		m_activeSession = _session;
	}

	/**
	 * Makes a new session the active one and opens it; without an account the login fails.
	 */
	public static Session openActiveSession(Activity _activity, boolean _bAllowLoginUI, StatusCallback _callback)
	{
		Session session = new Session(SessionState.CREATED, _callback);
		setActiveSession(session);
		session.setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Keine Anmeldung möglich"));
		return session;
	}

	public static void saveSession(Session _session, Bundle _bundle)
	{
		if (_session != null) _bundle.putString(KEY_STATE, _session.m_state.name());
	}

	/**
	 * Returns null when the bundle holds no saved session.
	 */
	public static Session restoreSession(Context _context, StatusCallback _callback, Bundle _bundle)
	{
		String strState = _bundle.getString(KEY_STATE);
		return strState == null ? null : new Session(SessionState.valueOf(strState), _callback);
	}

	// No session ever opens here, so there is no token and it counts as long expired.
	public String getAccessToken()
	{
		return null;
	}

	public Date getExpirationDate()
	{
		return new Date(0);
	}

	public void closeAndClearTokenInformation()
	{
		// Closing a closed session reports nothing, as in the SDK.
		if (!m_state.isClosed()) setState(SessionState.CLOSED, null);
	}

	private void setState(SessionState _state, Exception _exception)
	{
		m_state = _state;
		m_callback.call(this, _state, _exception);
	}
}

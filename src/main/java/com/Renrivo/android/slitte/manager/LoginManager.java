package com.Renrivo.android.slitte.manager;

import android.app.Activity;
import android.os.Bundle;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.sdk.facebook.FacebookManager;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.utils.Preferences;
import com.facebook.Session;

public class LoginManager
{
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Returns the active Facebook session, restored from the saved state when there is none yet;
	 * null when neither exists.
	 */
	public Session getSession(Activity _activity, Bundle _savedInstanceState)
	{
		Logger.enter();
		Session session = Session.getActiveSession();
		if (session == null && _savedInstanceState != null)
		{
			session = Session.restoreSession(_activity, FacebookManager.DEFAULT_CALLBACK, _savedInstanceState);
			Session.setActiveSession(session);
		}
		return session;
	}

	/**
	 * The result arrives through FacebookManager.DEFAULT_CALLBACK as an OnLoggedInEvent.
	 */
	public void login(Activity _activity)
	{
		Logger.enter();
		Session.openActiveSession(_activity, true, FacebookManager.DEFAULT_CALLBACK);
	}

	public void logout()
	{
		Logger.enter();
		Session session = Session.getActiveSession();
		if (session != null) session.closeAndClearTokenInformation();

		// Without a stored token the connect box's next tap starts a login again.
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_access_token");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_access_expires");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_id");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_firstname");
		Preferences.removePreference(SlitteApp.getAppContext(), "facebook_lastname");
	}
}

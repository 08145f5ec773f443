package com.Renrivo.android.sdk.facebook;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.facebook.Session;
import com.facebook.SessionState;

public class FacebookManager
{
	/**
	 * Reports every end of a login to the screens: an opened session keeps its token for the next
	 * start, a failed or closed one leaves the connect box unchecked.
	 */
	public static final Session.StatusCallback DEFAULT_CALLBACK = new Session.StatusCallback()
	{
		@Override
		public void call(Session _session, SessionState _state, Exception _exception)
		{
			Logger.enter();
			if (_state.isOpened())
			{
				Preferences.setPreference(SlitteApp.getAppContext(), "facebook_access_token", _session.getAccessToken());
				// The preferences hold no long, so the expiry is kept as text in milliseconds.
				Preferences.setPreference(SlitteApp.getAppContext(), "facebook_access_expires", String.valueOf(_session.getExpirationDate().getTime()));
				EventBus.getInstance().post(new OnLoggedInEvent(true));
			}
			else if (_state.isClosed())
			{
				if (_exception != null) Logger.e("Facebook Login fehlgeschlagen: " + _exception.getMessage());
				EventBus.getInstance().post(new OnLoggedInEvent(false));
			}
		}
	};
}

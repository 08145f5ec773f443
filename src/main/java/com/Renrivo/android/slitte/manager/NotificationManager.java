/*
 * Singleton front for Crouton messages shown over an activity; the two-argument call defaults to
 * Style.INFO, and the three-argument call takes any Crouton style.
 */
package com.Renrivo.android.slitte.manager;

import android.app.Activity;

import com.Renrivo.android.helpers.Logger;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class NotificationManager
{
	/**
	 * Created when the class loads, so getInstace never returns null and needs no locking.
	 */
	private static final NotificationManager INSTANCE = new NotificationManager();

	// Spelled so at every call site.
	public static NotificationManager getInstace()
	{
		return INSTANCE;
	}

	public void showCrouton(Activity _activity, String _strText)
	{
		Logger.enter();
		showCrouton(_activity, _strText, Style.INFO);
	}

	public void showCrouton(Activity _activity, String _strText, Style _style)
	{
		Logger.enter();
		Crouton.makeText(_activity, _strText, _style).show();
	}
}

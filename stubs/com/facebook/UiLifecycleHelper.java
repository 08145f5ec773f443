/*
 * Stand-in for com.facebook.UiLifecycleHelper of the Facebook SDK 3 (a sign-in service, not served
 * here). No login screen is ever started, so only the active session's state is kept with the
 * activity's saved state.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper
{
	public UiLifecycleHelper(Activity _activity, Session.StatusCallback _callback)
	{
	}

	public void onCreate(Bundle _savedInstanceState)
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onSaveInstanceState(Bundle _outState)
	{
		Session.saveSession(Session.getActiveSession(), _outState);
	}

	public void onActivityResult(int _iRequestCode, int _iResultCode, Intent _data)
	{
	}

	public void onDestroy()
	{
	}
}

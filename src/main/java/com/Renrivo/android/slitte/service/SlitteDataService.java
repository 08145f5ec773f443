package com.Renrivo.android.slitte.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Settings;
import com.Renrivo.android.slitte.events.OnStopDataTransferEvent;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.squareup.otto.Subscribe;

/**
 * Keeps the push flags handed over by the settings screen and runs until data transfers are told
 * to stop.
 */
public class SlitteDataService extends Service
{
	@Override
	public void onCreate()
	{
		Logger.enter();
		super.onCreate();
		EventBus.getInstance().register(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent _intent, int _iFlags, int _iStartId)
	{
		Logger.enter();
		Settings settings = _intent.getParcelableExtra("SLITTE_SETTING");
		if (settings != null)
		{
			// Stored under the keys new Settings() reads, so the next start has them.
			Preferences.setPreference(this, "push_confirm", settings.getPushConfirm());
			Preferences.setPreference(this, "push_news", settings.getPushNews());
			Preferences.setPreference(this, "push_events", settings.getUsePushEvents());
			Preferences.setPreference(this, "push_intercom", settings.getPushInterCom());
		}
		// Not restarted by the system, so the intent is never null.
		return START_NOT_STICKY;
	}

	@Subscribe
	public void onStopDataTransfer(OnStopDataTransferEvent _event)
	{
		Logger.enter();
		stopSelf();
	}

	@Override
	public void onDestroy()
	{
		Logger.enter();
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent _intent)
	{
		return null;
	}
}

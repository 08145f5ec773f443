/*
 * Tests SlittePreferenceActivity under Robolectric. Each test opens the screen with chosen
 * preferences and server settings, finds entries by title and clicks them. It then checks
 * preferences, database rows, files, dialogs, started activities and services, and bus events. An
 * Otto subscriber on EventBus.getInstance() records login and WebView-debugging events in delivery
 * order. Every opened screen is kept so tearDown can pause it, and clicks idle the main looper so
 * work the screen posts runs before the assertions.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;

import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.events.OnShowNotificationEvent;
import com.Renrivo.android.slitte.events.OnWebViewDebuggingChanged;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SlittePreferenceActivityTest
{
	/**
	 * Holds events in the order the bus delivered them; tests read index 0 as the first event
	 * since setUp.
	 */
	private final List<Object> m_alEvents = new ArrayList<Object>();
	private final List<ActivityController<SlittePreferenceActivity>> m_alControllers = new ArrayList<ActivityController<SlittePreferenceActivity>>();
	private final Object m_recorder = new Object()
	{
		@Subscribe
		public void onLoggedIn(OnLoggedInEvent _event)
		{
			m_alEvents.add(_event);
		}

		@Subscribe
		public void onWebViewDebugging(OnWebViewDebuggingChanged _event)
		{
			m_alEvents.add(_event);
		}
	};

	@Before
	public void setUp()
	{
		EventBus.getInstance().register(m_recorder);
	}

	@After
	public void tearDown()
	{
		// The buses are static: screens left registered would get the next test's events.
		for (ActivityController<SlittePreferenceActivity> controller : m_alControllers) controller.pause();
		EventBus.getInstance().unregister(m_recorder);
		// Empties the Crouton library's queue, which outlives the activity, so croutons from one
		// test are not shown in the next.
		Crouton.cancelAllCroutons();
		DBHelper.clearInstance();
	}

	private static Context ctx()
	{
		return SlitteApp.getAppContext();
	}

	/** Stores the server settings and starts the app again, which reads them. */
	private static void startApp(String _strSettings)
	{
		// Order matters: onCreate reads PREF_SETTINGS, so the JSON must be written first.
		Preferences.setPreference(ctx(), Globals.PREF_SETTINGS, _strSettings);
		((SlitteApp) RuntimeEnvironment.getApplication()).onCreate();
	}

	private ActivityController<SlittePreferenceActivity> start()
	{
		// setup() takes the activity through create, start and resume. The controller is kept so
		// tearDown can pause it.
		ActivityController<SlittePreferenceActivity> controller = Robolectric.buildActivity(SlittePreferenceActivity.class).setup();
		m_alControllers.add(controller);
		return controller;
	}

	private SlittePreferenceActivity open()
	{
		return start().get();
	}

	/**
	 * Searches nested groups depth-first by title and returns the first match in screen order. It
	 * returns null when no entry has the title, which the tests use to check that an entry is
	 * hidden.
	 */
	private static Preference find(PreferenceGroup _group, String _strTitle)
	{
		for (int i = 0; i < _group.getPreferenceCount(); i++)
		{
			Preference pref = _group.getPreference(i);
			if (_strTitle.equals(String.valueOf(pref.getTitle()))) return pref;
			Preference found = pref instanceof PreferenceGroup ? find((PreferenceGroup) pref, _strTitle) : null;
			if (found != null) return found;
		}
		return null;
	}

	private static Preference find(SlittePreferenceActivity _activity, String _strTitle)
	{
		return find(_activity.getPreferenceScreen(), _strTitle);
	}

	private static void click(SlittePreferenceActivity _activity, String _strTitle)
	{
		// A missing title fails here with a NullPointerException; idling afterwards runs whatever
		// the click posted.
		find(_activity, _strTitle).performClick(_activity.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean shows(SlittePreferenceActivity _activity, String _strText)
	{
		// Idles first so croutons posted earlier are attached before the decor view is searched.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> views = new ArrayList<View>();
		_activity.getWindow().getDecorView().findViewsWithText(views, _strText, View.FIND_VIEWS_WITH_TEXT);
		return !views.isEmpty();
	}

	/** Entries under their conditions (stream URL, pro mode, Facebook, ticker flag, WebView debugging). */
	@Test
	public void entriesFollowSettingsAndModes()
	{
		// Baseline with no stored server settings, no access token, no animation flag and no
		// developer group.
		SlittePreferenceActivity activity = open();
		assertNull(find(activity, "Webradio"));
		assertNotNull(find(activity, "Push-Nachrichten"));
		assertNull(find(activity, "Facebook Connect"));
		assertNull(find(activity, "Bildanimation"));
		assertNull(find(activity, "WebView-Debugging"));

		// The stored token leads to a checked connect box, and the enabled flag brings up
		// Bildanimation. The settings supply a stream URL, FacebookConnect 1 and group 9
		// "Developers".
		Preferences.setPreference(ctx(), "facebook_access_token", "token");
		Preferences.setPreference(ctx(), Globals.PREF_TICKER_IMAGE_ANIMATION_ENABLED, true);
		startApp("{\"RadioStreamURL\":\"http://radio\",\"FacebookConnect\":1,\"UACGroups\":{\"Items\":[{\"GroupID\":9,\"Name\":\"Developers\"}]}}");
		activity = open();
		assertNotNull(find(activity, "Webradio"));
		assertTrue(((CheckBoxPreference) find(activity, "Facebook Connect")).isChecked());
		assertTrue(((CheckBoxPreference) find(activity, "Bildanimation")).isChecked());
		assertTrue(Preferences.getPreference(ctx(), Globals.PREF_TICKER_IMAGE_ANIMATION, false));
		// Clicking stores the flag and posts OnWebViewDebuggingChanged, the first event recorded
		// in this test.
		click(activity, "WebView-Debugging");
		assertTrue(Preferences.getPreference(ctx(), Globals.PREF_WEBVIEW_DEBUGGING, false));
		assertTrue(m_alEvents.get(0) instanceof OnWebViewDebuggingChanged);

		// Pro mode is set after the earlier opens. A new screen hides the stream, push and connect
		// entries even though the loaded settings still provide them.
		Preferences.setPreference(ctx(), Globals.PREF_DEBUG_PRO_MODUS, true);
		activity = open();
		assertNull(find(activity, "Webradio"));
		assertNull(find(activity, "Push-Nachrichten"));
		assertNull(find(activity, "Facebook Connect"));
	}

	/** Connect tap without a token ends unchecked; with one it logs out, except in kiosk mode. */
	@Test
	public void facebookConnectLogsInAndOut()
	{
		startApp("{\"FacebookConnect\":1}");
		SlittePreferenceActivity activity = open();
		CheckBoxPreference box = (CheckBoxPreference) find(activity, "Facebook Connect");
		assertFalse(box.isChecked());
		// Without a token the click posts a failed OnLoggedInEvent, and the box stays unchecked. A
		// successful event posted on the bus afterwards checks it, so the box follows login
		// events.
		click(activity, "Facebook Connect");
		assertFalse(((OnLoggedInEvent) m_alEvents.get(0)).isSuccess());
		assertFalse(box.isChecked());
		EventBus.getInstance().post(new OnLoggedInEvent(true));
		assertTrue(box.isChecked());

		Preferences.setPreference(ctx(), "facebook_access_token", "token");
		Preferences.setPreference(ctx(), "facebook_id", "4711");
		// With a token and id stored, kiosk mode makes the click leave the token in place.
		Preferences.setPreference(ctx(), Globals.PREFERENCES_KIOSK_MODE_IS_ACTIVE, true);
		activity = open();
		click(activity, "Facebook Connect");
		assertEquals("token", Preferences.getPreference(ctx(), "facebook_access_token", null));
		// Kiosk mode is read at click time: the same screen, clicked again after the flag is
		// cleared, removes both token and id.
		Preferences.setPreference(ctx(), Globals.PREFERENCES_KIOSK_MODE_IS_ACTIVE, false);
		click(activity, "Facebook Connect");
		assertFalse(Preferences.exists(ctx(), "facebook_access_token"));
		assertFalse(Preferences.exists(ctx(), "facebook_id"));
	}

	/** With beacons stored the Bluetooth box starts and stops the scan; without them it stops. */
	@Test
	public void bluetoothBoxDrivesBeaconScan()
	{
		// Stores one beacon row so there is something to scan for. Bluetooth starts disabled, so
		// the first click turns it on.
		ContentValues beacon = new ContentValues();
		beacon.put(DBHelper.COL_UUID, "uuid");
		SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
		db.insert(DBHelper.TABLE_BEACONS, null, beacon);
		Preferences.setPreference(ctx(), Globals.PREF_ENABLE_BLUETOOTH, false);
		SlittePreferenceActivity activity = open();
		// Robolectric's shadow of the system LE scanner records the scans started and not yet
		// stopped.
		ShadowBluetoothLeScanner scanner = shadowOf(((BluetoothManager) ctx().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner());

		// Click 1 gives one scan, click 2 none and click 3 one. Click 4 comes after the beacon
		// table is emptied and leaves none.
		click(activity, "Bluetooth");
		assertEquals(1, scanner.getActiveScans().size());
		click(activity, "Bluetooth");
		assertEquals(0, scanner.getActiveScans().size());
		click(activity, "Bluetooth");
		assertEquals(1, scanner.getActiveScans().size());
		db.delete(DBHelper.TABLE_BEACONS, null, null);
		click(activity, "Bluetooth");
		assertEquals(0, scanner.getActiveScans().size());
	}

	/**
	 * Opens the reset entry's confirm dialog, presses the given button on the newest AlertDialog,
	 * then idles so the reset's posted work finishes.
	 */
	private static void answerReset(SlittePreferenceActivity _activity, int _iButton)
	{
		click(_activity, "Daten zurücksetzen");
		ShadowAlertDialog.getLatestAlertDialog().getButton(_iButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The reset's yes (negative) button wipes data, files and preferences and restarts; no keeps all. */
	@Test
	public void databaseResetWipesAndRestarts() throws Exception
	{
		// Sets up one news row, one file in a subfolder of the app path and five preferences. All
		// of them must survive BUTTON_POSITIVE and vanish on BUTTON_NEGATIVE.
		ContentValues news = new ContentValues();
		news.put(DBHelper.COL_NAME, "Neu");
		DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_NEWS, null, news);
		File file = new File(FileManager.getAppPath(ctx()), "Bilder/bild.png");
		// mkdirs returns false when the folder already exists, so this assertion needs a fresh app
		// path.
		assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
		String[] keys = { "first_start", Globals.PREF_SETTINGS, "person_id", "facebook_access_token", "PREF_PROMODUS_STAFF_FBID" };
		for (String key : keys) Preferences.setPreference(ctx(), key, "1");
		SlittePreferenceActivity activity = open();

		answerReset(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, DatabaseUtils.queryNumEntries(DBHelper.getInstance().getWritableDatabase(), DBHelper.TABLE_NEWS));
		assertTrue(file.exists());
		for (String key : keys) assertTrue(Preferences.exists(ctx(), key));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		answerReset(activity, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, DatabaseUtils.queryNumEntries(DBHelper.getInstance().getWritableDatabase(), DBHelper.TABLE_NEWS));
		assertFalse(file.exists());
		for (String key : keys) assertFalse(Preferences.exists(ctx(), key));
		// The restart targets SlitteSplashScreenActivity with exactly NEW_TASK | CLEAR_TASK, so
		// the splash screen opens in a new task in place of the old back stack.
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(SlitteSplashScreenActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		assertTrue(activity.isFinishing());

		// In kiosk mode the wipe keeps person_id; this is checked on a newly opened screen.
		Preferences.setPreference(ctx(), Globals.PREFERENCES_KIOSK_MODE_IS_ACTIVE, true);
		Preferences.setPreference(ctx(), "person_id", "7");
		answerReset(open(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("7", Preferences.getPreference(ctx(), "person_id", null));
	}

	/** Three quick build-version taps show the info dialog and copy its text; a 3 s pause resets the count. */
	@Test
	public void buildVersionTapsShowInfo()
	{
		SlittePreferenceActivity activity = open();
		// The 3 s idle after taps 1 and 2 resets the count, so tap 3 counts as 1 and opens
		// nothing. Taps 4 and 5 bring the count to 3 and open the dialog.
		click(activity, "Build-Version");
		click(activity, "Build-Version");
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		click(activity, "Build-Version");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(activity, "Build-Version");
		click(activity, "Build-Version");
		String strText = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The message must contain the DB Version and SiteID lines, each with a newline before and
		// after.
		assertTrue(strText, strText.contains("\nDB Version: 42\n") && strText.contains("\nSiteID: 1234-5678\n"));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard's first item must equal the dialog message exactly.
		assertEquals(strText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** The copyright crouton appears on the 100th tap, not before. */
	@Test
	public void copyrightCroutonOnHundredthTap()
	{
		SlittePreferenceActivity activity = open();
		Preference copyright = find(activity, "Copyright");
		// Runs 99 direct performClick calls without idling. shows() idles before searching, so a
		// crouton posted by any of them would be found.
		for (int i = 0; i < 99; i++) copyright.performClick(activity.getPreferenceScreen());
		assertFalse(shows(activity, "┻━┻"));
		// click() makes the 100th tap.
		click(activity, "Copyright");
		assertTrue(shows(activity, "┻━┻"));
	}

	/** The push entry opens PushPreferenceActivity, the open-source entry OpenSourceInfoActivity. */
	@Test
	public void entriesOpenTheirScreens()
	{
		SlittePreferenceActivity activity = open();
		click(activity, "Push-Nachrichten");
		// getNextStartedActivity consumes started intents in order, so each assertion sees the
		// intent from the click just before it.
		assertEquals(PushPreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, "Open-Source-Lizenzen");
		assertEquals(OpenSourceInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** onStop hands the push flags to SlitteDataService, which stores them; pro mode sends nothing. */
	@Test
	public void stopHandsPushSettingsToService()
	{
		// Turns on the order and news push flags. The events flag is left unset and is expected to
		// arrive as 0.
		Preferences.setPreference(ctx(), "PREFERENCES_PUSH_SETTINGS_ORDER", true);
		Preferences.setPreference(ctx(), "PREFERENCES_PUSH_SETTINGS_NEWS", true);
		ActivityController<SlittePreferenceActivity> controller = start();
		// Pausing and stopping runs onStop, which is expected to start SlitteDataService with the
		// flags in its intent.
		controller.pause().stop();
		Intent intent = shadowOf(controller.get()).getNextStartedService();
		assertEquals(SlitteDataService.class.getName(), intent.getComponent().getClassName());
		// Runs the service with that intent: create, then startCommand with flags 0 and startId 1,
		// then destroy. After that the preferences hold the handed-over values.
		Robolectric.buildService(SlitteDataService.class, intent).create().startCommand(0, 1).destroy();
		// The -1 defaults tell an unset key from a stored 0. PREFERENCES_PUSH_SETTINGS_ORDER
		// arrives as push_confirm.
		assertEquals(1, Preferences.getPreference(ctx(), "push_confirm", -1));
		assertEquals(0, Preferences.getPreference(ctx(), "push_events", -1));
		assertEquals(1, Preferences.getPreference(ctx(), "push_news", -1));

		// With pro mode on, onStop starts no service.
		Preferences.setPreference(ctx(), Globals.PREF_DEBUG_PRO_MODUS, true);
		controller = start();
		controller.pause().stop();
		assertNull(shadowOf(controller.get()).getNextStartedService());
	}

	/** The progress bar shows and hides; a posted OnShowNotificationEvent shows its crouton. */
	@Test
	public void progressBarAndNotification()
	{
		SlittePreferenceActivity activity = open();
		View bar = activity.findViewById(R.id.pbSlitteActivity);
		// Showing and hiding take effect only after the main looper runs, so each call is followed
		// by an idle.
		activity.showProgressBar();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		activity.hideProgressBar();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, bar.getVisibility());

		// Notifications travel on the separate getNotificationInstance bus, not the one m_recorder
		// listens on.
		EventBus.getNotificationInstance().post(new OnShowNotificationEvent("Neue Nachricht"));
		assertTrue(shows(activity, "Neue Nachricht"));
	}
}

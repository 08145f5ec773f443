/*
 * Exercises DebugActivity under Robolectric. Its four checkboxes write preferences or SlitteApp
 * statics, and a new activity reads them back. A timer fills the memory line, and the test checks
 * that the timer's thread ends when the activity finishes. Its buttons act on SlitteApp's static
 * RAM list, on SlitteDataService and on an exception path. Static SlitteApp fields are reset after
 * each test because all tests share one JVM.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;

import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest
{
	/**
	 * Each box starts unchecked and is clicked once; the order matches the four assertions after
	 * the clicks.
	 */
	private static final int[] TOGGLES = { R.id.cbActivityDebugUseTestServer, R.id.cbActivityDebugProModus, R.id.cbActivityDebugUseBackCardDialog, R.id.cbActivityDebugPayPalSandbox };

	/**
	 * LIST_DEBUG_EXTRA_RAM and m_bUseSandboxPayPalURL are static, so values set by buttonsAct or
	 * the sandbox toggle would otherwise carry into later tests.
	 */
	@After
	public void tearDown()
	{
		SlitteApp.LIST_DEBUG_EXTRA_RAM.clear();
		SlitteApp.m_bUseSandboxPayPalURL = false;
	}

	/**
	 * Searches the whole decor view for views whose text contains the label and returns the first;
	 * a missing label fails with IndexOutOfBoundsException from get(0).
	 */
	private static View button(Activity _activity, String _strText)
	{
		ArrayList<View> views = new ArrayList<View>();
		_activity.getWindow().getDecorView().findViewsWithText(views, _strText, View.FIND_VIEWS_WITH_TEXT);
		return views.get(0);
	}

	private static String text(Activity _activity, int _iId)
	{
		return ((TextView) _activity.findViewById(_iId)).getText().toString();
	}

	/** Each toggle is stored and shown again (pro mode then hides the settings' push entry); Facebook id and name shown. */
	@Test
	public void togglesAreStoredAndShownAgain()
	{
		Context ctx = SlitteApp.getAppContext();
		Preferences.setPreference(ctx, "facebook_id", "4711");
		Preferences.setPreference(ctx, "facebook_firstname", "Max");
		Preferences.setPreference(ctx, "facebook_lastname", "Muster");
		// The activity shows facebook_id as stored and joins first and last name with one space.
		DebugActivity activity = Robolectric.setupActivity(DebugActivity.class);
		assertEquals("4711", text(activity, R.id.tvFacebookID));
		assertEquals("Max Muster", text(activity, R.id.tvFacebookName));

		// performClick flips each box from unchecked, so every toggle ends checked.
		for (int iId : TOGGLES) ((CheckBox) activity.findViewById(iId)).performClick();
		assertTrue(Preferences.getPreference(ctx, Globals.PREF_DEBUG_TEST_SERVICE, false));
		assertTrue(Preferences.getPreference(ctx, Globals.PREF_DEBUG_PRO_MODUS, false));
		assertTrue(SlitteApp.isAlwaysShowBlackCardInfoText());
		assertTrue(SlitteApp.m_bUseSandboxPayPalURL);
		// A second instance must read all four states back from where the clicks stored them.
		DebugActivity again = Robolectric.setupActivity(DebugActivity.class);
		for (int iId : TOGGLES) assertTrue(((CheckBox) again.findViewById(iId)).isChecked());

		// Pro mode is now stored, so no top-level settings entry may be titled
		// "Benachrichtigungen"; only direct children of the screen are checked.
		ActivityController<SlittePreferenceActivity> settings = Robolectric.buildActivity(SlittePreferenceActivity.class).setup();
		PreferenceScreen screen = settings.get().getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) assertNotEquals("Benachrichtigungen", String.valueOf(screen.getPreference(i).getTitle()));
		// Paused so this screen does not stay registered on the static buses for later tests.
		settings.pause();
	}

	/** The RAM line after the timer's first tick; home goes back and stops the timer, and so does leaving without it. */
	@Test
	public void ramLineAndHome() throws Exception
	{
		// Records the threads alive before the run. Any new thread named like java.util.Timer's
		// default "Timer-N" must end within 2 s of destroy.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robolectric.buildActivity(DebugActivity.class).setup().pause().stop().destroy();
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (!before.contains(thread) && thread.getName().startsWith("Timer-"))
			{
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
		DebugActivity activity = Robolectric.setupActivity(DebugActivity.class);
		TextView ram = (TextView) activity.findViewById(R.id.tvActivityDebugRAM);
		// Polls up to 200 × 10 ms = 2 s for the first tick, idling the main looper each time so
		// work posted to it runs.
		for (int i = 0; i < 200 && ram.getText().length() == 0; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Matches one size: digits with optional separators, then . or , and exactly two decimals,
		// as in "12.34MB" or "1,024.50MB".
		String strMB = "[\\d.,]*[.,]\\d\\dMB";
		assertTrue(ram.getText().toString(), ram.getText().toString().matches("debug\\.memory: allocated: " + strMB + " of " + strMB + " \\(" + strMB + " free\\)"));

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared after the last idle. With the timer stopped, nothing writes the line again
		// during the 2.2 s wait, which is longer than the 2 s allowed for the first tick.
		ram.setText("");
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ram.getText().toString());
	}

	/** Add and clear RAM, stop transfer stopping the data service, the exception button. */
	@Test
	public void buttonsAct()
	{
		DebugActivity activity = Robolectric.setupActivity(DebugActivity.class);
		button(activity, "5 MB RAM belegen").performClick();
		assertEquals(1, SlitteApp.LIST_DEBUG_EXTRA_RAM.size());
		// The button adds one array of 5 × 1024 × 1024 = 5,242,880 bytes.
		assertEquals(5 * 1024 * 1024, SlitteApp.LIST_DEBUG_EXTRA_RAM.get(0).length);
		button(activity, "RAM freigeben").performClick();
		assertTrue(SlitteApp.LIST_DEBUG_EXTRA_RAM.isEmpty());

		// A created SlitteDataService lets the stop button's effect be read from the service's
		// shadow.
		SlitteDataService service = Robolectric.buildService(SlitteDataService.class).create().get();
		button(activity, "Übertragung stoppen").performClick();
		assertTrue(shadowOf(service).isStoppedBySelf());

		View exception = button(activity, "Exception auslösen");
		// The click handler's exception comes out of performClick, and the expected message sits
		// two causes deep.
		IllegalStateException e = assertThrows(IllegalStateException.class, exception::performClick);
		assertEquals("Debug-Exception", e.getCause().getCause().getMessage());
	}
}

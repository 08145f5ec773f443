/*
 * Tests that each analytics hit goes to both trackers, by reading the messages logged under the
 * tag Analytics, which Robolectric's ShadowLog records. hits() returns those messages in logged
 * order, with one entry per tracker per hit.
 */
package com.Renrivo.android.slitte.utils.analytics;

import static org.junit.Assert.assertEquals;

import com.Renrivo.android.slitte.SlitteApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest
{
	/** A hit reaches both trackers exactly once, however often the helper is fetched. */
	@Test
	public void hitReachesBothTrackersOnce()
	{
		// This fetch sends no hit. If fetching again added duplicate trackers, the hit below would
		// produce extra entries.
		AnalyticsHelper.getTracker(SlitteApp.getAppContext());
		AnalyticsHelper.getTracker(SlitteApp.getAppContext()).sendEvent("Tab", "Klick", "News", 1);
		assertEquals("[UA-XXXXXXXX-1: event Tab Klick News 1, UA-XXXXXXXX-7: event Tab Klick News 1]", hits().toString());
	}

	/** A custom dimension goes out with one view per tracker. */
	@Test
	public void dimensionSentWithOneViewPerTracker()
	{
		// Setting dimension 3 sends one view per tracker carrying cd3=Pro.
		AnalyticsHelper.getTracker(SlitteApp.getAppContext()).set(3, "Pro");
		assertEquals("[UA-XXXXXXXX-1: view cd3=Pro, UA-XXXXXXXX-7: view cd3=Pro]", hits().toString());
	}

	private static List<String> hits()
	{
		List<String> alHits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
		{
			alHits.add(item.msg);
		}
		return alHits;
	}
}

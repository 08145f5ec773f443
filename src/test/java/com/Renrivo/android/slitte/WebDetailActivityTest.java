/*
 * Opens WebDetailActivity twice. The first time it gets a News extra with a URL and must load that
 * URL into a WebView, the first child of the content view. The second time it gets a stored event
 * without a URL and must fill the headline and text views.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Renrivo.android.database.manager.DBEventsManager;
import com.Renrivo.android.database.manager.DBHelper;
import com.Renrivo.android.slitte.data.model.News;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest
{
	@After
	public void tearDown()
	{
		DBHelper.clearInstance();
	}

	/** A news item's URL is loaded; an event without URL shows its name and text. */
	@Test
	public void urlLoadedOrTextShown()
	{
		News news = new News();
		news.setName("Konzert");
		news.setUrl("http://example.org/konzert");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("INTENT_EXTRA_NEWS_DATA", news);
		WebDetailActivity activity = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
		// The WebView is found as the first child of android.R.id.content, and Robolectric's
		// shadow reports the last URL it loaded.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://example.org/konzert", shadowOf(webView).getLastLoadedUrl());

		ContentValues cv = new ContentValues();
		// Stores event 7 with only a name and description. It is read back through
		// DBEventsManager, so the extra has the type the activity reads under
		// INTENT_EXTRA_EVENT_DATA.
		cv.put(DBHelper.COL_ID, 7);
		cv.put(DBHelper.COL_NAME, "Sommerfest");
		cv.put(DBHelper.COL_DESCRIPTION, "Ab 18 Uhr im Hof");
		DBHelper.getInstance().getWritableDatabase().insert(DBHelper.TABLE_EVENTS, null, cv);
		intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("INTENT_EXTRA_EVENT_DATA", DBEventsManager.getInstance().getEvent(7));
		activity = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
		assertEquals("Sommerfest", ((TextView) activity.findViewById(R.id.tvHeadline)).getText().toString());
		assertEquals("Ab 18 Uhr im Hof", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
	}
}

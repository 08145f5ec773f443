package com.Renrivo.android.slitte;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Event;
import com.Renrivo.android.slitte.data.model.News;

/**
 * Detail of a tapped news item or event: its URL in a WebView, or its name and text when it has no
 * URL.
 */
public class WebDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle _savedInstanceState)
	{
		Logger.enter();
		super.onCreate(_savedInstanceState);

		String strUrl = null;
		String strName = null;
		String strText = null;

		// RSSFeedFragment hands over a News, SchedulerFragment an Event.
		News news = getIntent().getParcelableExtra("INTENT_EXTRA_NEWS_DATA");
		Event event = getIntent().getParcelableExtra("INTENT_EXTRA_EVENT_DATA");
		if (news != null)
		{
			strUrl = news.getUrl();
			strName = news.getName();
			strText = news.getMessage();
		}
		else if (event != null)
		{
			strUrl = event.getURL();
			strName = event.getName();
			strText = event.getDescription();
		}

		if (!TextUtils.isEmpty(strUrl))
		{
			WebView webView = new WebView(this);
			// Keeps followed links inside this screen.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(strUrl);
			setContentView(webView);
		}
		else
		{
			View viewText = getLayoutInflater().inflate(R.layout.item_eticket_infotext, null);
			((TextView) viewText.findViewById(R.id.tvHeadline)).setText(strName);
			((TextView) viewText.findViewById(R.id.tvText)).setText(strText);
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(viewText);
			setContentView(scrollView);
		}
	}
}

package com.Renrivo.android.slitte.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Tab;

/**
 * Shows the URL of its tab (TAB_ARGS_PARCEL) in a WebView.
 */
public class URLFragement extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState)
	{
		Logger.enter();
		WebView webView = new WebView(getActivity());
		// Keeps followed links inside the tab.
		webView.setWebViewClient(new WebViewClient());
		Tab tab = getArguments().getParcelable("TAB_ARGS_PARCEL");
		webView.loadUrl(tab.getUrl());
		return webView;
	}
}

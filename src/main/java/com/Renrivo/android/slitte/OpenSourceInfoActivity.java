/*
 * Shows one screen of plain text naming the libraries used, built in code as a single padded
 * TextView with no layout file.
 */
package com.Renrivo.android.slitte;

import android.os.Bundle;
import android.widget.TextView;

import com.Renrivo.android.helpers.Logger;

/**
 * Names the open-source libraries the app is built with and their licence.
 */
public class OpenSourceInfoActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle _savedInstanceState)
	{
		Logger.enter();
		super.onCreate(_savedInstanceState);

		TextView tvInfo = new TextView(this);
		// The padding values are raw pixels, so the margin looks smaller on denser screens.
		tvInfo.setPadding(20, 20, 20, 20);
		tvInfo.setText("Diese App verwendet folgende Open-Source-Bibliotheken, jeweils unter der Apache License 2.0:\n\n"
				+ "ActionBarSherlock\nOtto\nCrouton\nAndroid Support Library");
		setContentView(tvInfo);
	}
}

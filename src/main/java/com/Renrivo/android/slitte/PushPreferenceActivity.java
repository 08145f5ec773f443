/*
 * Builds the push settings screen in code: three check boxes on a fresh preference screen, each
 * stored by the preference framework under its key when the user toggles it.
 */
package com.Renrivo.android.slitte;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import com.Renrivo.android.helpers.Logger;

/**
 * The push switches. SlittePreferenceActivity.onStop reads them under the same keys and hands them
 * to the data service.
 */
public class PushPreferenceActivity extends BasePreferenceActivity
{
	/**
	 * createPreferenceScreen and setPreferenceScreen belong to the deprecated activity-based
	 * preference API, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle _savedInstanceState)
	{
		Logger.enter();
		super.onCreate(_savedInstanceState);

		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		addCheckBox(root, "PREFERENCES_PUSH_SETTINGS_ORDER", "Bestellungen", "Nachricht, wenn sich eine Bestellung ändert");
		addCheckBox(root, "PREFERENCES_PUSH_SETTINGS_EVENTS", "Veranstaltungen", "Nachricht bei neuen Veranstaltungen");
		addCheckBox(root, "PREFERENCES_PUSH_SETTINGS_NEWS", "Neuigkeiten", "Nachricht bei neuen Meldungen");
		setPreferenceScreen(root);
	}

	private void addCheckBox(PreferenceScreen _root, String _strKey, String _strTitle, String _strSummary)
	{
		Logger.enter();
		CheckBoxPreference checkBox = new CheckBoxPreference(this);
		// The key names the stored boolean. A box the user has never touched has no stored value
		// and shows unchecked, because no default is set.
		checkBox.setKey(_strKey);
		checkBox.setTitle(_strTitle);
		checkBox.setSummary(_strSummary);
		_root.addPreference(checkBox);
	}
}

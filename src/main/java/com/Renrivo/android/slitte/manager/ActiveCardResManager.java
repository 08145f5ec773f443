package com.Renrivo.android.slitte.manager;

import com.Renrivo.android.helpers.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps the account data and card list in memory; the settings' reset clears both with null.
 */
public class ActiveCardResManager
{
	private static final ActiveCardResManager INSTANCE = new ActiveCardResManager();

	private JSONObject m_jsonAccountData = null;
	private ArrayList<JSONObject> m_alCards = null;

	public static ActiveCardResManager getInstance()
	{
		return INSTANCE;
	}

	public void setAccountData(JSONObject _jsonAccountData)
	{
		Logger.enter();
		m_jsonAccountData = _jsonAccountData;
	}

	public void setListCards(ArrayList<JSONObject> _alCards)
	{
		Logger.enter();
		m_alCards = _alCards;
	}
}

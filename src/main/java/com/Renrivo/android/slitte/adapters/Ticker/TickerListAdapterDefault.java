/*
 * Ticker adapter that passes Integer.MAX_VALUE as the base's line cap, so rows show the whole
 * message, and lets callers toggle the delete icon.
 */
package com.Renrivo.android.slitte.adapters.Ticker;

import android.content.Context;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.News;

import java.util.ArrayList;

/**
 * Rows with name, date and the whole trimmed message.
 */
public class TickerListAdapterDefault extends TickerListAdapterBase
{
	public TickerListAdapterDefault(Context _context, ArrayList<News> _alNews)
	{
		this(_context, _alNews, false);
	}

	public TickerListAdapterDefault(Context _context, ArrayList<News> _alNews, boolean _bShowDeleteIcon)
	{
		// Integer.MAX_VALUE puts no limit on setMaxLines and, being above 0, keeps the message
		// visible whenever it is non-empty.
		super(_context, _alNews, Integer.MAX_VALUE);
		Logger.enter();
		m_bShowDeleteIcon = _bShowDeleteIcon;
	}

	public void setShowDeleteIcon(boolean _bShowDeleteIcon)
	{
		Logger.enter();
		m_bShowDeleteIcon = _bShowDeleteIcon;
	}
}

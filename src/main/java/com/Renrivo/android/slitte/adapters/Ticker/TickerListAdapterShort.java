package com.Renrivo.android.slitte.adapters.Ticker;

import android.content.Context;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.News;

import java.util.ArrayList;

/**
 * Rows with name and date only; the message is dropped.
 */
public class TickerListAdapterShort extends TickerListAdapterBase
{
	public TickerListAdapterShort(Context _context, ArrayList<News> _alNews)
	{
		super(_context, _alNews, 0);
		Logger.enter();
	}
}

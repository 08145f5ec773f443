package com.Renrivo.android.slitte.adapters.Ticker;

import android.content.Context;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.News;

import java.util.ArrayList;

/**
 * Rows with name, date and at most two lines of the trimmed message.
 */
public class TickerListAdapterCompact extends TickerListAdapterBase
{
	public TickerListAdapterCompact(Context _context, ArrayList<News> _alNews)
	{
		super(_context, _alNews, 2);
		Logger.enter();
	}
}

package com.Renrivo.android.slitte.adapters.Ticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.data.model.News;

import java.util.ArrayList;

/**
 * Row binding shared by the ticker lists. The display types differ only in how many lines of the
 * trimmed message a row shows.
 */
public abstract class TickerListAdapterBase extends ArrayAdapter<News>
{
	/**
	 * 0 drops the message from the row.
	 */
	private final int	m_iMessageLines;
	/**
	 * On by default: the event lists never set it, and an event row without its start time says
	 * little.
	 */
	private boolean		m_bShowRSSDate		= true;
	protected boolean	m_bShowDeleteIcon	= false;

	protected TickerListAdapterBase(Context _context, ArrayList<News> _alNews, int _iMessageLines)
	{
		super(_context, 0, _alNews);
		Logger.enter();
		m_iMessageLines = _iMessageLines;
	}

	public void setShowRSSDate(boolean _bShowRSSDate)
	{
		Logger.enter();
		m_bShowRSSDate = _bShowRSSDate;
	}

	@Override
	public View getView(int _iPosition, View _convertView, ViewGroup _parent)
	{
		Logger.enter();
		View view = _convertView;
		if (view == null)
		{
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_ticker, _parent, false);
		}
		News news = getItem(_iPosition);

		((TextView) view.findViewById(R.id.tvTickerName)).setText(news.getName());

		TextView tvDate = (TextView) view.findViewById(R.id.tvTickerDate);
		tvDate.setText(m_bShowRSSDate ? news.getFormatedTime() : "");
		tvDate.setVisibility(m_bShowRSSDate ? View.VISIBLE : View.GONE);

		TextView tvMessage = (TextView) view.findViewById(R.id.tvTickerMessage);
		String strMessage = news.getTrimmedMessage();
		tvMessage.setText(strMessage);
		tvMessage.setMaxLines(m_iMessageLines);
		tvMessage.setVisibility(m_iMessageLines > 0 && !TextUtils.isEmpty(strMessage) ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.ivTickerDelete).setVisibility(m_bShowDeleteIcon ? View.VISIBLE : View.GONE);

		// Rows fade in only the first time; the lists carry the flag over when they reload.
		if (!news.isHasAnimated())
		{
			news.setHasAnimated(true);
			view.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}
		return view;
	}
}

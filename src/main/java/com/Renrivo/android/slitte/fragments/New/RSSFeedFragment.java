/*
 * Shows one feed tab's news as a list that loads more rows as the user scrolls, below a header
 * with the tab's headline and hint text. The Tab comes from the fragment arguments. Its display
 * type picks the row adapter, and its name keys every database read. An update event from the bus
 * either rebuilds the adapter, when the display type changed, or brings the shown rows in line
 * with the database. Scroll loading starts only after both onActivityCreated and initFragment have
 * run, in either order, and tapping a row opens that news item in a detail activity.
 */
package com.Renrivo.android.slitte.fragments.New;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Renrivo.android.database.manager.DBNewsManager;
import com.Renrivo.android.database.manager.DBTabsManager;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.WebDetailActivity;
import com.Renrivo.android.slitte.adapters.Ticker.TickerListAdapterCompact;
import com.Renrivo.android.slitte.adapters.Ticker.TickerListAdapterDefault;
import com.Renrivo.android.slitte.adapters.Ticker.TickerListAdapterShort;
import com.Renrivo.android.slitte.data.model.News;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.events.OnUpdateCompleteEvent;
import com.Renrivo.android.slitte.fragments.base.BaseListFragment;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.Renrivo.android.utils.thread.TaskExecutor;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RSSFeedFragment extends BaseListFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ArrayAdapter<News> m_adapter = null;
	private Tab m_tab = null;

	/**
	 * Set while a page query is pending so that onScroll starts no second one; onPostExecute
	 * clears it whatever the result.
	 */
	private boolean m_loadingMore = false;
	private View m_headerView = null;
	/**
	 * Both flags must be true before the scroll listener is attached: onActivityCreated and
	 * initFragment each set their own flag and attach the listener if the other has already run.
	 */
	private boolean m_init = false;
	private boolean m_initFragmentCalled = false;
	private int m_listLoadingItemsLimit = 20;
	/**
	 * Number of header rows, subtracted in onScroll so that positions count only news rows; it is
	 * read after the adapter is set.
	 */
	private int m_headerViewCount = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps m_adapter and m_headerView while the view is recreated,
		// which the else branch in onActivityCreated relies on.
		setRetainInstance(true);
		final Bundle bundleArgs = getArguments();
		if (bundleArgs != null) {
			try {
				// Key written by TabManager.createViewFragment; if reading it throws, m_tab stays
				// null.
				m_tab = (Tab) bundleArgs.getParcelable("TAB_ARGS_PARCEL");
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
		}
		// From here until onDestroy, Otto delivers OnUpdateCompleteEvent to
		// onSlitteDataDownloadComplete.
		EventBus.getInstance().register(this);
	}

	@Override
	public void onDestroy() {
		Logger.enter();
		// Registered in onCreate, so released here, once the retained fragment is really gone.
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		Logger.enter();
		super.onActivityCreated(savedInstanceState);
		getListView().setDividerHeight(0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		if (m_adapter == null) { // NO ADAPTER
			m_headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_eticket_infotext, null);
			getListView().addHeaderView(m_headerView);
			addHintTextHeader();

		} else { // ADAPTER AVAILABLE
			// On a recreated view the retained header is attached to the new ListView, before
			// initListView sets the adapter.
			getListView().addHeaderView(m_headerView);
			addHintTextHeader();
		}
		getListView().setHorizontalScrollBarEnabled(false);
		getListView().setVerticalScrollBarEnabled(false);

		getListView().setOnItemClickListener(this);

		initListView();

		getListView().setVisibility(View.VISIBLE);
		m_init = true;

		if (m_initFragmentCalled) {
			getListView().setOnScrollListener(this);
		}
	}

	public void initFragment() {
		Logger.enter();
		m_initFragmentCalled = true;
		// If the view is not ready yet, onActivityCreated attaches the listener later.
		if (m_init) {
			try {
				getListView().setOnScrollListener(RSSFeedFragment.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initListView() {
		if (getActivity() != null) {
			// Display type 0 is the default layout, 1 compact and 2 short; any other value leaves
			// m_adapter as it was. Each new adapter starts empty and is filled by the first
			// onScroll that reaches the bottom.
			switch (m_tab.getRssDisplayType()) {

				case 1:
					m_adapter = new TickerListAdapterCompact(getActivity(), new ArrayList<News>());
					((TickerListAdapterCompact) m_adapter).setShowRSSDate(m_tab.getShowRSSDate());
					break;

				case 0:
					m_adapter = new TickerListAdapterDefault(getActivity(), new ArrayList<News>());
					((TickerListAdapterDefault) m_adapter).setShowRSSDate(m_tab.getShowRSSDate());

					break;

				case 2:
					m_adapter = new TickerListAdapterShort(getActivity(), new ArrayList<News>());
					((TickerListAdapterShort) m_adapter).setShowRSSDate(m_tab.getShowRSSDate());
					break;

				default:
					break;
			}
			addHintTextHeader();
			setListAdapter(m_adapter);
			m_headerViewCount = getListView().getHeaderViewsCount();
		}
	}

	private void addHintTextHeader() {
		try {

			// The header normally exists from onActivityCreated; otherwise it is inflated and
			// added here. Any exception, for example from a null m_tab, is swallowed and leaves
			// the header as it was.
			if (m_headerView == null) {
				m_headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_eticket_infotext, null);
				getListView().addHeaderView(m_headerView);
			}

			final TextView tvInfoText = (TextView) m_headerView.findViewById(R.id.tvText);
			if (m_tab.getHintText() != null && !TextUtils.isEmpty(m_tab.getHintText())) {
				tvInfoText.setText(m_tab.getHintText());
				tvInfoText.setVisibility(View.VISIBLE);
			} else {
				tvInfoText.setVisibility(View.GONE);
			}
			final TextView tvHeadline = (TextView) m_headerView.findViewById(R.id.tvHeadline);
			if (m_tab.getHeadline() != null && !TextUtils.isEmpty(m_tab.getHeadline())) {
				tvHeadline.setText(m_tab.getHeadline());
				tvHeadline.setVisibility(View.VISIBLE);
			} else {
				tvHeadline.setVisibility(View.GONE);
			}
		} catch (Exception exc) {
		}

	}

	/**
	 * Reconciles the shown rows with the newest rows in the database, asking for as many rows as
	 * the list shows from offset 0. Rows missing from the result are removed, matching rows take
	 * the stored values and are marked as animated, and result rows not yet shown go to the top.
	 * Example: the list holds ids 5,4,3 and the database returns 6,5,4; 5 and 4 are updated, 3 is
	 * removed and 6 is inserted, giving 6,5,4.
	 */
	private void checkItems() {
		if (m_adapter.getCount() > 0) {
			// find first news
			int count = 0;
			for (int i = 0; i < m_adapter.getCount(); i++) {
				if (m_adapter.getItem(i) instanceof News) {
					count = i;
					break;
				}
			}

			final HashMap<Long, News> newItems = DBNewsManager.getInstance().getNewsAsHashMap(m_tab.getName(), 0, m_adapter.getCount() - count);
			final ArrayList<News> removeList = new ArrayList<News>();

			for (int i = count; i < m_adapter.getCount(); i++) {
				News news = newItems.get(m_adapter.getItem(i).getId());
				if (news == null) {
					removeList.add(m_adapter.getItem(i));
				} else {
					news.setHasAnimated(true);
					m_adapter.getItem(i).setAllValues(news);
					// Dropping matched ids leaves only unseen news in the map for the insert loop
					// below.
					newItems.remove(Long.valueOf(m_adapter.getItem(i).getId()));
				}
			}
			// Removal waits until after the scan so that adapter indices do not shift inside that
			// loop.
			Iterator<News> iterator = removeList.iterator();
			while (iterator.hasNext()) {
				News oldNews = iterator.next();
				m_adapter.remove(oldNews);
			}

			iterator = newItems.values().iterator();
			while (iterator.hasNext()) {
				News newNews = iterator.next();
				// Each insert at 0 goes above the one before it, so new rows end up in reverse of
				// the map's iteration order.
				m_adapter.insert(newNews, 0);
			}

			m_adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onSlitteDataDownloadComplete(final OnUpdateCompleteEvent _event) {
		Logger.enter();
		if (_event.isSuccess() && this.getActivity() != null) {
			if (_event.getDataType() == Globals.eDataTypes.Ticker || _event.getDataType() == Globals.eDataTypes.All) {

				if (m_adapter != null && getActivity() != null) {
					final Tab newTab = DBTabsManager.getInstance().getTab(m_tab.getName());

					if (newTab != null && getActivity() != null) {
						// The event may arrive on a worker thread, so adapter changes are posted
						// to the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// A changed display type needs another adapter class, so the list
								// is rebuilt empty and refilled by scrolling; otherwise the rows
								// are reconciled in place.
								if (newTab.getRssDisplayType() != m_tab.getRssDisplayType()) {
									m_tab = newTab;
									initListView();
								} else {
									m_tab = newTab;
									addHintTextHeader();
									checkItems();
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView _view, int _firstVisibleItem, int _visibleItemCount, int _totalItemCount) {
		// Header rows are excluded. Example with one header: an empty list gives first 0, visible
		// 1, total 1, so 0 == 0 and it loads offset 0, limit 20. With 16 rows loaded, first 11 and
		// visible 6 give 16 == 16, so it loads from offset 16.
		int lastInScreen = _firstVisibleItem + _visibleItemCount - m_headerViewCount;

		if (lastInScreen == _totalItemCount - m_headerViewCount) {
			if (!m_loadingMore && m_adapter != null) {
				loadMoreItems(lastInScreen, m_listLoadingItemsLimit);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void loadMoreItems(int _offset, int _limit) {
		Logger.enter();
		Logger.e("Lazy Loading: Offset: " + _offset + " Limit: " + _limit);
		TaskExecutor.executeAsyncTask(new AsyncTask<Integer, Void, ArrayList<News>>() {
			@Override
			protected ArrayList<News> doInBackground(Integer... params) {
				m_loadingMore = true;
				return DBNewsManager.getInstance().getNews(m_tab.getName(), params[0], params[1]);
			}

			@Override
			protected void onPostExecute(ArrayList<News> _result) {

				if (_result != null && _result.size() > 0) {

					// Drops from the page any news already in the list, matched by id; at most one
					// result row is removed per adapter row.
					for (int i = 0; i < m_adapter.getCount(); i++) {
						for (int j = 0; j < _result.size(); j++) {
							if (m_adapter.getItem(i).getId() == _result.get(j).getId()) {
								_result.remove(j);
								break;
							}
						}
					}

					// ArrayAdapter.addAll exists from API 11, so older releases add the rows one
					// at a time.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						m_adapter.addAll(_result);
					} else {
						for (News news : _result) {
							m_adapter.add(news);
						}
					}

					m_adapter.notifyDataSetChanged();
				}
				m_loadingMore = false;
			}
		}, new Integer[] { _offset, _limit });

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View _view, int _iPosition, long id) {
		Intent intent;

		// Positions include header rows, whose items are not News, so a tap on the header does
		// nothing.
		if (getListView().getItemAtPosition(_iPosition) instanceof News) {
			final News news = (News) getListView().getItemAtPosition(_iPosition);
			intent = new Intent(_view.getContext(), WebDetailActivity.class);
			intent.putExtra("INTENT_EXTRA_NEWS_DATA", news);
			// The scale-up transition from the tapped row needs API 16.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Bundle scaleBundle = ActivityOptions
						.makeScaleUpAnimation(_view, 0, 0, _view.getWidth(), _view.getHeight()).toBundle();

				_view.getContext().startActivity(intent, scaleBundle);
			} else {
				_view.getContext().startActivity(intent);
			}

		}
	}
}

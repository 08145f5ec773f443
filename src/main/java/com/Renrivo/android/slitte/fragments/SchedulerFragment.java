/*
 * Shows the events of one tab as ticker cards under a header that holds the tab's headline and
 * hint text. Each refresh runs update(): on a background task it loads the events from the
 * database, deletes those whose end has passed, schedules a main-thread callback for the next end
 * time and converts the rest to News items. Back on the main thread, update() copies them into the
 * adapter's list, keeping each card's animated flag and the scroll position. Refreshes come from
 * the first activity creation, from bus update events and from that callback. A tap opens an event
 * in a detail activity, and a long press adds it to the calendar.
 */
package com.Renrivo.android.slitte.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.Renrivo.android.database.manager.DBEventsManager;
import com.Renrivo.android.database.manager.DBTabsManager;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.helpers.StaticMethods;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.WebDetailActivity;
import com.Renrivo.android.slitte.adapters.Ticker.TickerListAdapterDefault;
import com.Renrivo.android.slitte.data.model.Event;
import com.Renrivo.android.slitte.data.model.News;
import com.Renrivo.android.slitte.data.model.Tab;
import com.Renrivo.android.slitte.events.OnUpdateCompleteEvent;
import com.Renrivo.android.slitte.fragments.base.BaseListFragment;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.Renrivo.android.utils.thread.TaskExecutor;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class SchedulerFragment extends BaseListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    /**
     * Key under which the full Event is handed to the detail activity.
     */
    private static final String INTENT_EXTRA_EVENT_DATA = "INTENT_EXTRA_EVENT_DATA";

    private Activity                    m_activity         = null;
    /**
     * True when the tab name from the arguments equals "etickets", ignoring case; it is passed to
     * getEvents to choose which events are loaded.
     */
    private boolean                     m_bIsETicketTab    = false;
    /**
     * Filled on the background thread and read on the main thread, so every access locks on this
     * list.
     */
    private ArrayList<News>             m_alAllEventsAsNews;
    /**
     * The list the adapter holds; it is cleared and refilled in place on each refresh rather than
     * replaced.
     */
    private ArrayList<News>             m_alAdapterDataSource;
    private TickerListAdapterDefault    m_eventAdapter;
    /**
     * At most one refresh callback is pending; deleteOldEntrys removes the previous one before
     * posting a new one.
     */
    private UpdateForRemoveTask         m_updateTask       = null;
    private Handler                     m_handler          = null;
    /**
     * First visible position and its pixel offset, saved before the adapter is replaced and
     * restored after.
     */
    private int                         m_iListIndex       = 0;
    private int                         m_iTopPix          = 0;
    /**
     * Set by a long press and consumed by the next onItemClick, so that click does not also open
     * the detail view.
     */
    private boolean                     m_bLongClick       = false;
    /**
     * Inflated once and kept across activity recreation because the instance is retained.
     */
    private View                        m_headerView       = null;
    /**
     * Comes from the arguments and is later replaced by the database copy in setHeaderView.
     */
    private Tab                         m_tab              = null;


    public SchedulerFragment()
    {
        Logger.enter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.enter();
        super.onCreate(savedInstanceState);
        // Adapter, lists and header survive configuration changes, which lets onActivityCreated
        // reuse the adapter instead of reloading.
        setRetainInstance(true);
        m_alAllEventsAsNews = new ArrayList<>();
        m_alAdapterDataSource = new ArrayList<>();
        EventBus.getInstance().register(this);
        m_activity = getActivity();
        // Callbacks posted through this handler run on the main thread, the same thread that runs
        // onPostExecute.
        m_handler = new Handler(m_activity.getMainLooper());

        // Without this argument the tab stays null and m_bIsETicketTab stays false.
        if ((getArguments() != null) && getArguments().containsKey("TAB_ARGS_PARCEL"))
        {
            m_tab = getArguments().getParcelable("TAB_ARGS_PARCEL");
            if (m_tab.getName().equalsIgnoreCase("etickets"))
            {
                m_bIsETicketTab = true;
            }
            else
            {
                m_bIsETicketTab = false;
            }
        }
    }


    @Override
    public void onResume()
    {
        Logger.enter();
        super.onResume();
        // Registration is dropped in onStop, so update events that arrive while the fragment is
        // stopped are not received; this call registers again after a stop.
        EventBus.getInstance().register(this);
    }


    @Override
    public void onDestroy()
    {
        Logger.enter();
        // A pending refresh would keep firing and hold the fragment after it is gone.
        m_handler.removeCallbacks(m_updateTask);
        super.onDestroy();
    }


    @Override
    public void onStop()
    {
        Logger.enter();
        super.onStop();
        // An exception from unregistering is logged here instead of escaping from onStop.
        try
        {
            EventBus.getInstance().unregister(this);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            Logger.e(exc.getMessage());
        }
    }


    @Subscribe
    public void onUpdateComplete(final OnUpdateCompleteEvent _event)
    {
        Logger.enter();

        // Only successful updates of event data or of all data cause a reload; every other data
        // type is ignored.
        if (_event.isSuccess() && ((_event.getDataType() == Globals.eDataTypes.Events) || (_event.getDataType() == Globals.eDataTypes.All)))
        {
            update();
        }
    }


    /**
     * Clears the target first, so its content is replaced, not appended; a null event list leaves
     * it empty, otherwise one News is added per Event in list order.
     */
    private void convertEventsToNews(final ArrayList<Event> _alEvents, ArrayList<News> _alNews)
    {
        Logger.enter();

        _alNews.clear();

        if (_alEvents != null)
        {
            for (Event event : _alEvents)
            {
                _alNews.add(new News(event));
            }

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        Logger.enter();
        super.onActivityCreated(savedInstanceState);
        // A retained instance outlives its activity, and onCreate is not called again.
        m_activity = getActivity();

        if (m_headerView == null)
        {
            m_headerView = LayoutInflater.from(m_activity).inflate(R.layout.item_eticket_infotext, null);
        }

        // No adapter means this is the first creation, so data is loaded. Otherwise the retained
        // adapter is set on the new list view. In both branches the header is added before any
        // adapter is set, which older ListView versions require.
        if (m_eventAdapter == null)
        {
            getListView().addHeaderView(m_headerView);
            update();
        }
        else
        {
            getListView().addHeaderView(m_headerView);
            setListAdapter(m_eventAdapter);
            setHeaderView();
        }

        getListView().setDividerHeight(0);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
    }


    /**
     * Reloads the tab by name from the database so the header shows current texts. If the database
     * has no such tab, the header is left as it was. Each text view is hidden when its text is
     * null or empty.
     */
    private void setHeaderView()
    {
        if (m_headerView != null)
        {
            Tab tab = DBTabsManager.getInstance().getTab(m_tab.getName());
            if (tab != null)
            {
                m_tab = tab;

                TextView tvInfoText = (TextView) m_headerView.findViewById(R.id.tvText);
                if (m_tab.getHintText() != null && !TextUtils.isEmpty(m_tab.getHintText()))
                {
                    tvInfoText.setText(m_tab.getHintText());
                    tvInfoText.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvInfoText.setVisibility(View.GONE);
                }

                TextView tvHeadline = (TextView) m_headerView.findViewById(R.id.tvHeadline);
                if (m_tab.getHeadline() != null && !TextUtils.isEmpty(m_tab.getHeadline()))
                {
                    tvHeadline.setText(m_tab.getHeadline());
                    tvHeadline.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvHeadline.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> _parent, View _view, int _postion, long _id)
    {
        Logger.enter();

        // The click that follows a long press is swallowed here and the flag is reset.
        if (m_bLongClick)
        {
            m_bLongClick = false;
            return;
        }

        // List positions count header views first. With one header, position 0 is the header and
        // position 3 maps to adapter item 2.
        if (_postion < getListView().getHeaderViewsCount())
        {
            Logger.d("Klick auf den InfoText");
        }
        else
        {
            if ((m_eventAdapter == null) || (m_eventAdapter.getCount() == 0))
            {
                Logger.e("Keine Events vorhanden...");
                return;
            }

            News news = m_eventAdapter.getItem(_postion - getListView().getHeaderViewsCount());
            if (news != null)
            {
                // The event is read again by id so the intent carries a full Event rather than the
                // derived News. If it was deleted in the meantime, nothing happens.
                Event event = DBEventsManager.getInstance().getEvent(news.getId());
                if (event != null)
                {
                    Intent intent = new Intent(SlitteApp.getAppContext(), WebDetailActivity.class);
                    intent.putExtra(INTENT_EXTRA_EVENT_DATA, event);

                    Animation anim = AnimationUtils.loadAnimation(_view.getContext(), R.anim.ticker_item_click_anim);
                    _view.findViewById(R.id.rlTickerCard).startAnimation(anim);

                    // makeScaleUpAnimation and the options bundle need API 16. The activity grows
                    // from the tapped card's bounds (0, 0, width, height), while older versions
                    // start it without options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        // using activity scaleup animation
                        Bundle bndlanimation =
                                ActivityOptions.makeScaleUpAnimation(_view, 0,
                                        0, _view.getWidth(), _view.getHeight()).toBundle();
                        _view.getContext().startActivity(intent, bndlanimation);
                    }
                    else
                    {
                        startActivity(intent);
                    }
                }
            }
        }
    }


    private void update()
    {
        Logger.enter();

        TaskExecutor.executeAsyncTask(new AsyncTask<Void, Void, Void>()
        {

            @Override
            protected Void doInBackground(Void... params)
            {
                Logger.enter();
                ArrayList<Event> allEvents = null;

                try
                {

                    allEvents = DBEventsManager.getInstance().getEvents(m_bIsETicketTab);
                    // A null result is treated as empty, so the pruning and conversion below still
                    // run.
                    if (allEvents == null)
                    {
                        allEvents = new ArrayList<>();
                    }

                    deleteOldEntrys(allEvents);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }

                // alle events in das arraylist der allnews adden
                // Tasks from an update event and a scheduled refresh may run at the same time.
                synchronized (m_alAllEventsAsNews)
                {
                    m_alAllEventsAsNews.clear();
                    convertEventsToNews(allEvents, m_alAllEventsAsNews);
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void result)
            {
                Logger.enter();
                super.onPostExecute(result);

                // hole die aktuelle top-list-index von vorher
                saveScrollPosition();

                synchronized (m_alAllEventsAsNews)
                {
                    // On the first load there is no old list. Later, each card keeps its animated
                    // flag, so cards already shown are not animated again.
                    if (m_alAdapterDataSource.size() > 0)
                    {
                        checkAnimation(m_alAdapterDataSource, m_alAllEventsAsNews);
                    }

                    m_alAdapterDataSource.clear();
                    m_alAdapterDataSource.addAll(m_alAllEventsAsNews);
                }

                // create the listadapter und übergebe die datasource
                m_eventAdapter = new TickerListAdapterDefault(m_activity, m_alAdapterDataSource, false);
                m_eventAdapter.setShowDeleteIcon(false);
                // A new adapter replaces the old one on each refresh, which resets scrolling; that
                // is why the position is saved before and restored after.
                setListAdapter(m_eventAdapter);

                // index restauriere
                restoreScrollPosition();

                // The header is refreshed after each load because the tab's texts may have changed
                // with the update.
                setHeaderView();

            }
        });
    }


    /**
     * Compares every new item with every old item and copies the old flag onto the new item with
     * the same id. New items without a match keep their own flag.
     */
    private void checkAnimation(ArrayList<News> _oldList, ArrayList<News> _newlist)
    {
        Logger.enter();

        for (News newsNew : _newlist)
        {
            for (News newsOld : _oldList)
            {
                if ((newsNew != null) && (newsOld != null))
                {
                    if (newsNew.getId() == newsOld.getId())
                    {
                        newsNew.setHasAnimated(newsOld.isHasAnimated());
                    }
                }
            }
        }
    }


    /**
     * Synchronized on the fragment, so two background refreshes cannot prune and reschedule at the
     * same time. ParseException comes from parsing the reformatted current time.
     */
    private synchronized void deleteOldEntrys(ArrayList<Event> _alEventList) throws ParseException
    {
        Logger.enter();

        if (_alEventList != null)
        {
            ArrayList<Event> tempList = new ArrayList<>();
            tempList.addAll(_alEventList);

            long lTimeNow = System.currentTimeMillis();

            // convert user time (20:00 UTC + 1 == 21:00 in database) to utc time and format => 21:00 utc time
            SimpleDateFormat sdfUTC = new SimpleDateFormat();
            sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat sdfLocale = new SimpleDateFormat();

            // The current time is formatted with the default zone and parsed back as UTC, so
            // dateNow is shifted by the zone offset and compares directly with the stored end
            // times.
            Date dateNow = sdfUTC.parse(sdfLocale.format(new Date(lTimeNow)));

            Time now = new Time();
            now.set(dateNow.getTime());

            for (Event event : tempList)
            {
                // A missing end time (0) defaults to start plus 43200 seconds, which is 12 hours.
                // The value is set only on the object, and it is also used for sorting and
                // scheduling below.
                if (event.getEndTimeInt() == 0)
                {
                    event.setEndTimeInt(event.getStartTimeInt() + 60 * 60 * 12);
                }

                Time time = new Time("UTC");
                // End times are in seconds. The long factor keeps the product from overflowing
                // int: 1,700,000,000 * 1000 is far beyond the int range.
                time.set(event.getEndTimeInt() * 1000L);
                time.normalize(true);

                // Events whose end lies at or before "now" are deleted from the database and from
                // the caller's list. Removal goes through _alEventList while the loop runs over the
                // copy, so the list is never changed while it is being iterated.
                if (!time.after(now))
                {
                    DBEventsManager.getInstance().deleteById(event.getId());
                    _alEventList.remove(event);
                }
            }

            // keep only the events that were not removed
            tempList.retainAll(_alEventList);

            // If no event remains, nothing new is scheduled, and a callback posted earlier is not
            // cancelled here.
            if (tempList.size() > 0)
            {
                // Sorts ascending by end time, with ties equal. End times 500, 300 and 900 become
                // 300, 500, 900, so 300 is scheduled first.
                Collections.sort(tempList, new Comparator<Event>()
                {

                    @Override
                    public int compare(Event lhs, Event rhs)
                    {
                        Logger.enter();
                        return ((lhs.getEndTimeInt() > rhs.getEndTimeInt()) ? 1 :
                                (lhs.getEndTimeInt() < rhs.getEndTimeInt()) ? -1 : 0);
                    }
                });

                Event event = tempList.get(0);

                // Cancels the earlier callback, so the single pending refresh targets the earliest
                // remaining end.
                if (m_updateTask != null)
                {
                    m_handler.removeCallbacks(m_updateTask);
                    m_updateTask = null;
                }

                m_updateTask = new UpdateForRemoveTask();

                Time time = new Time("UTC");
                time.set(event.getEndTimeInt() * 1000L);
                time.normalize(true);

                // The delay runs until the earliest remaining end time. When it fires, update()
                // runs again and removes that event, then schedules the next one. Because only
                // events with an end after "now" remain, the delay is positive.
                m_handler.postDelayed(m_updateTask, time.toMillis(true) - now.toMillis(true));
            }
        }
    }


    /**
     * Saves only when the list has children, so an empty list keeps the earlier values.
     * ListFragment.getListView throws IllegalStateException before its content view exists, and
     * the catch logs that.
     */
    private void saveScrollPosition()
    {
        Logger.enter();

        try
        {
            // hole die aktuelle top-list-index von vorher
            if ((getListView() != null) && (getListView().getChildCount() > 0))
            {
                m_iListIndex = getListView().getFirstVisiblePosition();
                View v = getListView().getChildAt(0);
                m_iTopPix = (v == null) ? 0 : v.getTop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }


    /**
     * The saved index includes header positions, matching how getFirstVisiblePosition counted
     * them.
     */
    private void restoreScrollPosition()
    {
        Logger.enter();
        try
        {
            // index restauriere
            if (getListView() != null)
            {
                getListView().setSelectionFromTop(m_iListIndex, m_iTopPix);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> _parent, View _view, int _postion, long _id)
    {
        Logger.enter();
        // Set even for a press on the header, so the following click is swallowed in every case.
        m_bLongClick = true;

        if (_postion < getListView().getHeaderViewsCount())
        {
            Logger.d("Klick auf den InfoText");
        }
        else
        {
            if ((m_eventAdapter == null) || (m_eventAdapter.getCount() == 0))
            {
                Logger.e("Keine Events vorhanden...");
            }

            // Hinweis anzeigen, dass Event zum Kalender hinzugefuegt wird
            Toast.makeText(SlitteApp.getAppContext(), SlitteApp.getAppContext().getString(R.string.add_event_to_calendar), Toast.LENGTH_LONG).show();

            // event zum kalender hinzufuegen
            News news = m_eventAdapter.getItem(_postion - getListView().getHeaderViewsCount());
            if (news != null)
            {
                Event event = DBEventsManager.getInstance().getEvent(news.getId());
                if (event != null)
                {
                    StaticMethods.addEventToCalendar(event, m_activity);
                }
            }
        }

        // Returning false lets the list also deliver a click after the long press, which is why
        // m_bLongClick exists.
        return false;
    }


    /**
     * Posted by deleteOldEntrys at the earliest end time. Each run reloads, deletes the expired
     * event and schedules the next one, until no events remain.
     */
    private class UpdateForRemoveTask implements Runnable
    {
        @Override
        public void run()
        {
            update();
        }
    }
}

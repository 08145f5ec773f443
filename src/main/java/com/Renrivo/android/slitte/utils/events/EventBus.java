package com.Renrivo.android.slitte.utils.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The app's two Otto buses. Events are posted from worker threads too, so neither bus is bound
 * to the main thread. A screen may register more than once (SchedulerFragment does in onCreate
 * and onResume): it stays registered once, and unregistering an object that is not registered
 * does nothing.
 */
public class EventBus extends Bus
{
    private static final EventBus INSTANCE = new EventBus("default");
    private static final EventBus NOTIFICATION_INSTANCE = new EventBus("notification");

    private final Set<Object> m_setRegistered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private EventBus(String _strName)
    {
        super(ThreadEnforcer.ANY, _strName);
    }

    public static EventBus getInstance()
    {
        return INSTANCE;
    }

    public static EventBus getNotificationInstance()
    {
        return NOTIFICATION_INSTANCE;
    }

    @Override
    public void register(Object _object)
    {
        synchronized (m_setRegistered)
        {
            if (!m_setRegistered.add(_object)) return;
        }
        super.register(_object);
    }

    @Override
    public void unregister(Object _object)
    {
        synchronized (m_setRegistered)
        {
            if (!m_setRegistered.remove(_object)) return;
        }
        super.unregister(_object);
    }
}

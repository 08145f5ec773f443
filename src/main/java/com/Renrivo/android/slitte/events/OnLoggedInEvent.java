package com.Renrivo.android.slitte.events;

/**
 * Posted when a Facebook login attempt has ended, successfully or not.
 */
public class OnLoggedInEvent
{
    private final boolean m_bSuccess;

    public OnLoggedInEvent(boolean _bSuccess)
    {
        m_bSuccess = _bSuccess;
    }

    public boolean isSuccess()
    {
        return m_bSuccess;
    }
}

package com.Renrivo.android.slitte.events;

/**
 * Asks the screen in front to show the message as a crouton.
 */
public class OnShowNotificationEvent
{
    private final String m_strMessage;

    public OnShowNotificationEvent(String _strMessage)
    {
        m_strMessage = _strMessage;
    }

    public String getMessage()
    {
        return m_strMessage;
    }
}

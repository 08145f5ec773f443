package com.Renrivo.android.slitte.events;

import com.Renrivo.android.slitte.Globals;

/**
 * Posted when an update of one data type (or of all) has finished.
 */
public class OnUpdateCompleteEvent
{
    private final boolean m_bSuccess;
    private final Globals.eDataTypes m_eDataType;

    public OnUpdateCompleteEvent(boolean _bSuccess, Globals.eDataTypes _eDataType)
    {
        m_bSuccess = _bSuccess;
        m_eDataType = _eDataType;
    }

    public boolean isSuccess()
    {
        return m_bSuccess;
    }

    public Globals.eDataTypes getDataType()
    {
        return m_eDataType;
    }
}

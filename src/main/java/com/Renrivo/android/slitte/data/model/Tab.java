/*
 * Holds one tab's settings, parsed from a JSON object or rebuilt from a Parcel, and travels to tab
 * fragments as the TAB_ARGS_PARCEL argument, from which URLFragement loads the URL into a WebView.
 * Both constructors fill the same eight fields, and writeToParcel must keep the order the Parcel
 * constructor reads. The URL is the only field that can change after construction.
 */
package com.Renrivo.android.slitte.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One tab of the app, built from an entry of the tab list JSON.
 */
public class Tab implements Parcelable
{
    private String m_strName = null;
    private int m_iTappTypeID = 0;
    private String m_strUrl = null;
    private boolean m_bIsDisplayed = false;
    /**
     * 0 default, 1 compact, 2 short.
     */
    private int m_iRssDisplayType = 0;
    private boolean m_bShowRSSDate = false;
    private String m_strHintText = null;
    private String m_strHeadline = null;

    public Tab(JSONObject _json)
    {
        // optString returns an empty string for a missing key, and optInt and optBoolean return 0
        // and false, so a sparse entry still builds a tab with default values.
        m_strName = _json.optString("Name");
        m_iTappTypeID = _json.optInt("TappTypeID");
        m_strUrl = _json.optString("URL");
        m_bIsDisplayed = _json.optBoolean("IsDisplayed");
        m_iRssDisplayType = _json.optInt("RSSDisplayType");
        m_bShowRSSDate = _json.optBoolean("ShowRSSDate");
        m_strHintText = _json.optString("HintText");
        m_strHeadline = _json.optString("Headline");
    }

    protected Tab(Parcel _in)
    {
        m_strName = _in.readString();
        m_iTappTypeID = _in.readInt();
        m_strUrl = _in.readString();
        // Booleans travel as a single byte because writeToParcel uses writeByte with 1 or 0; any
        // non-zero byte reads back as true.
        m_bIsDisplayed = _in.readByte() != 0;
        m_iRssDisplayType = _in.readInt();
        m_bShowRSSDate = _in.readByte() != 0;
        m_strHintText = _in.readString();
        m_strHeadline = _in.readString();
    }

    public String getName()
    {
        return m_strName;
    }

    public int getTappTypeID()
    {
        return m_iTappTypeID;
    }

    public String getUrl()
    {
        return m_strUrl;
    }

    /**
     * The only setter, so a tab's URL can be replaced after the JSON has been parsed.
     */
    public void setUrl(String _strUrl)
    {
        m_strUrl = _strUrl;
    }

    public boolean isDisplayed()
    {
        return m_bIsDisplayed;
    }

    public int getRssDisplayType()
    {
        return m_iRssDisplayType;
    }

    public boolean getShowRSSDate()
    {
        return m_bShowRSSDate;
    }

    public String getHintText()
    {
        return m_strHintText;
    }

    public String getHeadline()
    {
        return m_strHeadline;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _dest, int _flags)
    {
        // Same order as the Parcel constructor reads.
        _dest.writeString(m_strName);
        _dest.writeInt(m_iTappTypeID);
        _dest.writeString(m_strUrl);
        _dest.writeByte((byte) (m_bIsDisplayed ? 1 : 0));
        _dest.writeInt(m_iRssDisplayType);
        _dest.writeByte((byte) (m_bShowRSSDate ? 1 : 0));
        _dest.writeString(m_strHintText);
        _dest.writeString(m_strHeadline);
    }

    /**
     * getParcelable uses this to rebuild the Tab from the fragment arguments, as URLFragement
     * does.
     */
    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>()
    {
        @Override
        public Tab createFromParcel(Parcel _in)
        {
            return new Tab(_in);
        }

        @Override
        public Tab[] newArray(int _iSize)
        {
            return new Tab[_iSize];
        }
    };
}

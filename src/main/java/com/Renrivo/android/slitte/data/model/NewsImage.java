/*
 * Holds one image's width, height and URL, compared by value so lists of images can be checked
 * with equals. The creator rebuilds it by reading the three fields in the order writeToParcel
 * writes them.
 */
package com.Renrivo.android.slitte.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One image of a News entry. Equal by value, so News.equalBaseInfos can compare image lists.
 */
public class NewsImage implements Parcelable
{
    private int m_iWidth = 0;
    private int m_iHeight = 0;
    private String m_strUrl = null;

    public NewsImage(int _iWidth, int _iHeight, String _strUrl)
    {
        m_iWidth = _iWidth;
        m_iHeight = _iHeight;
        m_strUrl = _strUrl;
    }

    @Override
    public boolean equals(Object _other)
    {
        if (!(_other instanceof NewsImage))
        {
            return false;
        }
        NewsImage image = (NewsImage) _other;
        // TextUtils.equals treats two null URLs as equal, so images without a URL compare by size
        // alone.
        return m_iWidth == image.m_iWidth && m_iHeight == image.m_iHeight && TextUtils.equals(m_strUrl, image.m_strUrl);
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal images hash alike; a null URL adds 0,
        // e.g. width 2, height 3, null URL gives 31 * (62 + 3) = 2015.
        return 31 * (31 * m_iWidth + m_iHeight) + (m_strUrl == null ? 0 : m_strUrl.hashCode());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _dest, int _flags)
    {
        _dest.writeInt(m_iWidth);
        _dest.writeInt(m_iHeight);
        _dest.writeString(m_strUrl);
    }

    public static final Parcelable.Creator<NewsImage> CREATOR = new Parcelable.Creator<NewsImage>()
    {
        @Override
        public NewsImage createFromParcel(Parcel _in)
        {
            // Java evaluates arguments left to right, so the reads come out as width, height, URL,
            // matching the write order.
            return new NewsImage(_in.readInt(), _in.readInt(), _in.readString());
        }

        @Override
        public NewsImage[] newArray(int _iSize)
        {
            return new NewsImage[_iSize];
        }
    };
}

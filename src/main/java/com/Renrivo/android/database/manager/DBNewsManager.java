/*
 * Reads pages of a tab's news from the News table and turns each row into a News object. getNews
 * runs the paged query, readNews maps the columns, and getNewsAsHashMap re-keys the same page by
 * id. Text columns that are NULL come back as empty strings, and a row yields at most one image.
 */
package com.Renrivo.android.database.manager;

import android.database.Cursor;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.News;
import com.Renrivo.android.slitte.data.model.NewsImage;

import java.util.ArrayList;
import java.util.HashMap;

public class DBNewsManager
{
    private static DBNewsManager s_instance = null;

    public static synchronized DBNewsManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBNewsManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }

    /**
     * One page of a tab's news, newest first.
     */
    public ArrayList<News> getNews(String _strTabName, int _iOffset, int _iLimit)
    {
        Logger.enter();
        // The limit clause is written as "offset,count", so an offset of 20 with a limit of 10
        // returns rows 21 to 30 in newest-first order; a limit of 0 gives an empty list.
        ArrayList<News> alNews = new ArrayList<>();
        // id breaks ties, so pages do not overlap when news share a timestamp.
        Cursor cursor = DBHelper.getInstance().getWritableDatabase().query(DBHelper.TABLE_NEWS, null,
                DBHelper.COL_TAB_NAME + " = ?", new String[] { _strTabName }, null, null,
                DBHelper.COL_CREATION_TIME + " DESC, " + DBHelper.COL_ID + " DESC", _iOffset + "," + _iLimit);
        try
        {
            while (cursor.moveToNext())
            {
                alNews.add(readNews(cursor));
            }
        }
        finally
        {
            cursor.close();
        }
        return alNews;
    }

    public HashMap<Long, News> getNewsAsHashMap(String _strTabName, int _iOffset, int _iLimit)
    {
        Logger.enter();
        HashMap<Long, News> hmNews = new HashMap<>();
        for (News news : getNews(_strTabName, _iOffset, _iLimit))
        {
            // The ids are primary keys, so no two news items of one page overwrite each other, but
            // the map loses the newest-first order.
            hmNews.put(news.getId(), news);
        }
        return hmNews;
    }

    private News readNews(Cursor _cursor)
    {
        News news = new News();
        news.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow(DBHelper.COL_ID)));
        news.setCreationTimeStamp(_cursor.getLong(_cursor.getColumnIndexOrThrow(DBHelper.COL_CREATION_TIME)));
        news.setType(_cursor.getInt(_cursor.getColumnIndexOrThrow(DBHelper.COL_TYPE)));
        // equalBaseInfos needs non-null strings.
        news.setName(getString(_cursor, DBHelper.COL_NAME));
        news.setMessages(getString(_cursor, DBHelper.COL_MESSAGE));
        news.setUrl(getString(_cursor, DBHelper.COL_URL));
        ArrayList<NewsImage> alImages = new ArrayList<>();
        // A NULL image URL means no image: the list stays empty but is still set, never null.
        // Width and height default to 0 in the schema.
        String strImageUrl = _cursor.getString(_cursor.getColumnIndexOrThrow(DBHelper.COL_IMAGE_URL));
        if (strImageUrl != null)
        {
            alImages.add(new NewsImage(_cursor.getInt(_cursor.getColumnIndexOrThrow(DBHelper.COL_IMAGE_WIDTH)),
                    _cursor.getInt(_cursor.getColumnIndexOrThrow(DBHelper.COL_IMAGE_HEIGHT)), strImageUrl));
        }
        news.setAllImageUrls(alImages);
        return news;
    }

    private static String getString(Cursor _cursor, String _strColumn)
    {
        // getColumnIndexOrThrow throws if the column is missing from the query instead of
        // returning -1.
        String str = _cursor.getString(_cursor.getColumnIndexOrThrow(_strColumn));
        return str == null ? "" : str;
    }
}

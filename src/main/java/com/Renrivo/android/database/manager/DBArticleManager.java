/*
 * Hands out one lazily created shared instance, built on the first getInstance call; clearInstance
 * forgets it, so the following call constructs a fresh object.
 */
package com.Renrivo.android.database.manager;

import com.Renrivo.android.helpers.Logger;

public class DBArticleManager
{
    private static DBArticleManager s_instance = null;

    public static synchronized DBArticleManager getInstance()
    {
        Logger.enter();
        if (s_instance == null)
        {
            s_instance = new DBArticleManager();
        }
        return s_instance;
    }

    public void clearInstance()
    {
        Logger.enter();
        s_instance = null;
    }
}

package com.Renrivo.android.slitte.data;

import android.content.Context;

import com.Renrivo.android.helpers.Logger;

import java.io.File;

/**
 * Paths of the app's own files.
 */
public class FileManager
{
    public enum eImageTypes
    {
        BackgroundImage,
        SplashscreenImage,
        BackgroundBranding,
        SplashscreenBranding
    }

    public static String getAppPath(Context _context)
    {
        Logger.enter();
        return _context.getFilesDir().getAbsolutePath();
    }

    /**
     * Each image type has its own folder under the app path.
     */
    public static String getImagePath(Context _context, eImageTypes _type, String _strFileName)
    {
        Logger.enter();
        return getAppPath(_context) + File.separator + _type.name() + File.separator + _strFileName;
    }

    /**
     * Deletes the folder and everything under it.
     */
    public static void deleteDirectory(String _strPath)
    {
        Logger.enter();
        deleteRecursive(new File(_strPath));
    }

    private static void deleteRecursive(File _file)
    {
        File[] children = _file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteRecursive(child);
            }
        }
        _file.delete();
    }

    /**
     * @return whether the file is gone afterwards, true too if it never existed
     */
    public static boolean deleteFile(String _strPath)
    {
        Logger.enter();
        File file = new File(_strPath);
        return file.delete() || !file.exists();
    }
}

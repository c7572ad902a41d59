package com.velrania.common.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directories (internal and external). Files, databases and preferences
 * are kept.
 */
public class CleanCacheUtils {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}

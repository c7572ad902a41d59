package com.velrania.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the chosen language ("en", "cn" or "tw") and plain string values.
 */
public class SharePrefUtils {

    private static final String PREFS_NAME = "velrania_common";
    private static final String KEY_LANGUAGE = "language_local";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: "en" until a language is chosen.
     */
    public static String getLanguageLocal(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, "en");
    }

    public static void setLanguageLocal(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).commit();
    }

    public static void setSharedStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getSharedStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}

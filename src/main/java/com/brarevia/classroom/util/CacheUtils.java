package com.brarevia.classroom.util;

import android.content.Context;

/** The app's small key-value cache, kept in its SharedPreferences so that it survives a restart. */
public class CacheUtils {
    public static final String NAME = "classroom_cache";

    /** Returns the value cached under key, or "" when none was set. */
    public static String getCacheValue(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setCacheValue(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

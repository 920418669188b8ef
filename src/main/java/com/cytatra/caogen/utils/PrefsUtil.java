/*
 * Writes long and string values into one private SharedPreferences file named Caogen_Prefs. Each
 * put opens the file through the given Context and applies a single-entry edit.
 */
package com.cytatra.caogen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 普通配置项 (the update download's id and file path).
 */
public class PrefsUtil {

    private static final String NAME = "Caogen_Prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

/*
 * Thin wrappers that read a string or a colour resource through a Context; getColor goes through
 * ContextCompat so one call works on every API level.
 */
package com.cytatra.caogen.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}

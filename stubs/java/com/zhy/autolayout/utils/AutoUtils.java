package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Replacement for AutoLayout's AutoUtils, written from the app's calls. The app's layouts are
 * sized in dp, which Android already scales to the screen, so both calls leave the view as it is.
 */
public class AutoUtils {

    public static void autoSize(View view) {
    }

    public static void auto(View view) {
    }
}

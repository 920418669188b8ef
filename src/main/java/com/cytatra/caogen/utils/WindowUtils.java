/*
 * Static helpers that change the window of the activity passed in: whether status-bar icons are
 * dark, full screen, and a translucent status bar.
 */
package com.cytatra.caogen.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏显示方式
 */
public class WindowUtils {

    /** 状态栏文字和图标用深色(true)或浅色(false) */
    public static void setStatusBarFontIconDark(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23 (M), so on older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared, and every other system UI flag
            // already on the decor view is kept.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** 隐藏状态栏(全屏) */
    public static void invisibleStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 透明状态栏 */
    public static void initTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}

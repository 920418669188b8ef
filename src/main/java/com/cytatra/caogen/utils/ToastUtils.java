package com.cytatra.caogen.utils;

import android.widget.Toast;

import com.cytatra.caogen.MyApplication;

/**
 * Toast without a Context: uses the application's.
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}

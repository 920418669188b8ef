package com.cytatra.caogen;

import android.app.Application;

/**
 * The application; it keeps itself so that helpers without a Context (SharedPreferencesUtil) can reach one.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

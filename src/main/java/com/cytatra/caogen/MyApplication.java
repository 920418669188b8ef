package com.cytatra.caogen;

import android.app.Application;

import com.cytatra.caogen.http.factory.OkHttpFactory;
import com.lzy.okgo.OkGo;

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
        initOkgo();
    }

    /**
     * Points OkGo at the shared OkHttpClient, which adds the current token and the caogen.server
     * redirection per request, so calling this again after login is harmless.
     */
    public static void initOkgo() {
        OkGo.getInstance().setOkHttpClient(OkHttpFactory.INSTANCE.getOkHttpClient());
    }
}

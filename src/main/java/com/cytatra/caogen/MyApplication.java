package com.cytatra.caogen;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.cytatra.caogen.http.factory.OkHttpFactory;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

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
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpFactory.INSTANCE.getOkHttpClient()));
        initPicasso();
    }

    /** Picasso loads its pictures through the shared OkHttpClient too (token, caogen.server). */
    private void initPicasso() {
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(OkHttpFactory.INSTANCE.getOkHttpClient())).build());
    }

    /**
     * Points OkGo at the shared OkHttpClient, which adds the current token and the caogen.server
     * redirection per request, so calling this again after login is harmless.
     */
    public static void initOkgo() {
        OkGo.getInstance().setOkHttpClient(OkHttpFactory.INSTANCE.getOkHttpClient());
    }
}

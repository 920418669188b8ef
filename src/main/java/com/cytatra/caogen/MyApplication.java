package com.cytatra.caogen;

import android.app.Application;
import android.net.Uri;

import com.cytatra.caogen.http.factory.OkHttpFactory;
import com.lzy.okgo.OkGo;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

/**
 * The application; it keeps itself so that helpers without a Context (SharedPreferencesUtil) can reach one.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /** Picasso keeps one instance per process, which may outlive this Application (tests). */
    private static boolean picassoSet;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initOkgo();
        initPicasso();
    }

    /** Picasso loads its pictures through the shared OkHttpClient too (token, caogen.server). */
    private void initPicasso() {
        if (picassoSet) return;
        picassoSet = true;
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                okhttp3.Response r = OkHttpFactory.INSTANCE.getOkHttpClient()
                        .newCall(new Request.Builder().url(uri.toString()).build()).execute();
                if (!r.isSuccessful()) {
                    r.close();
                    throw new IOException(r.code() + " " + uri);
                }
                return new Response(r.body().byteStream(), false, r.body().contentLength());
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }

    /**
     * Points OkGo at the shared OkHttpClient, which adds the current token and the caogen.server
     * redirection per request, so calling this again after login is harmless.
     */
    public static void initOkgo() {
        OkGo.getInstance().setOkHttpClient(OkHttpFactory.INSTANCE.getOkHttpClient());
    }
}

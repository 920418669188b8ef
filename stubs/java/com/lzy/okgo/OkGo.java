package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Replacement for the OkGo HTTP library (com.lzy.okgo, not served), written from the app's callers:
 * OkGo.post(url) builds a form or multipart POST that is sent through OkHttp 3.8 and answered on the
 * main thread. Only the members the app calls. The client is set by MyApplication.initOkgo().
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            throw new IllegalStateException("OkGo has no client: call MyApplication.initOkgo() first");
        }
        return okHttpClient;
    }
}

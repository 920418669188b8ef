/*
 * Sends form-encoded POSTs through the shared OkHttpClient from OkHttpFactory and turns OkHttp's
 * asynchronous result into MyCallback calls. post calls onStart on the caller's thread, builds the
 * form from RequestParams and enqueues the call. Every outcome goes through deliver, which moves
 * to the main looper and calls one of onSuccess or onFailure, then onFinish.
 */
package com.cytatra.caogen.http;

import android.os.Handler;
import android.os.Looper;

import com.cytatra.caogen.http.factory.OkHttpFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs through the shared OkHttpClient; the callbacks run on the main thread.
 * An HTTP 2xx reply goes to onSuccess(body), anything else (or no reply) to onFailure.
 */
public class Http {

    public static final String BASE_URL = "https://api.shop.example/";

    public static void postNoParam(String url, MyCallback callback) {
        // An empty RequestParams still produces a POST, with an empty form body.
        post(url, new RequestParams(), callback);
    }

    public static void post(String url, RequestParams params, final MyCallback callback) {
        // onStart runs synchronously on whatever thread called post, before the request is queued,
        // unlike the other three callbacks.
        callback.onStart();
        FormBody.Builder form = new FormBody.Builder();
        // The LinkedHashMap keeps fields in the order they were put; RequestParams.put has already
        // dropped null keys and values.
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        OkHttpFactory.INSTANCE.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check so error replies are consumed too,
                    // but the text is passed on only for a 2xx status.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, body, null);
                    } else {
                        // A non-2xx status becomes an IOException carrying the code; for example,
                        // a 404 reaches onFailure as "HTTP 404".
                        deliver(callback, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(callback, null, e);
                } finally {
                    // Closing in finally releases the connection even when reading the body threw.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final MyCallback callback, final String body, final Throwable error) {
        // Posting to the main looper moves the callbacks off OkHttp's worker thread so they can
        // touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(error);
                }
                // onFinish runs after either branch.
                callback.onFinish();
            }
        });
    }
}

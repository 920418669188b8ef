package com.cytatra.caogen.http.factory;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide fetches its pictures (captcha, avatars, goods) through the shared OkHttpClient, so they follow
 * caogen.server like every other request. Registered in MyApplication.
 */
public class GlideOkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GlideOkHttpLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final GlideUrl url, int width, int height) {
        return new DataFetcher<InputStream>() {
            private Call call;
            private Response response;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                call = OkHttpFactory.INSTANCE.getOkHttpClient().newCall(new Request.Builder().url(url.toStringUrl()).build());
                response = call.execute();
                if (!response.isSuccessful()) throw new IOException(response.code() + " " + url);
                return response.body().byteStream();
            }

            @Override
            public void cleanup() {
                if (response != null) response.close();
            }

            @Override
            public String getId() {
                return url.getCacheKey();
            }

            @Override
            public void cancel() {
                if (call != null) call.cancel();
            }
        };
    }
}

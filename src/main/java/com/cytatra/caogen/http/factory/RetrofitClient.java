/*
 * Builds Retrofit clients that parse responses with Gson and resolve relative paths against
 * Http.BASE_URL. The enum singleton builds one shared instance from the default OkHttp client when
 * the constant is initialised. getRetrofitTimeout builds a new Retrofit, with a new converter and
 * client request, on each call.
 */
package com.cytatra.caogen.http.factory;

import com.cytatra.caogen.http.Http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: Retrofit
 */
public enum RetrofitClient {
    /** 实例
     */
    INSTANCE;

    // 缓存
    private final Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpFactory.INSTANCE.getOkHttpClient())
            .baseUrl(Http.BASE_URL)
            .build();

    // 获取简单的Retrofit对象
    public Retrofit getRetrofit() {
        // Every caller gets this same object, so settings on it apply to all requests made through
        // it.
        return retrofit;
    }

    /**
     * 为Retrofit指定带超时设置的OkHttp
     * @param readTimeout
     * @param connTimeout
     * @return
     */
    public Retrofit getRetrofitTimeout(int readTimeout,int connTimeout) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpFactory.INSTANCE.getOkHttpClient(readTimeout,connTimeout))
                .baseUrl(Http.BASE_URL)
                .build();
    }
}

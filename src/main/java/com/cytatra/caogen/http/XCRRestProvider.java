package com.cytatra.caogen.http;

import com.cytatra.caogen.http.factory.RetrofitClient;

/**
 * Gives the Retrofit services (ApiService): Gson converter over the shared OkHttpClient.
 */
public class XCRRestProvider {

    private static final XCRRestProvider INSTANCE = new XCRRestProvider();

    public static XCRRestProvider getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitClient.INSTANCE.getRetrofit().create(service);
    }
}

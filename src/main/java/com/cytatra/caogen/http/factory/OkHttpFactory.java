package com.cytatra.caogen.http.factory;

import com.cytatra.caogen.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app: RetrofitClient (XCRRestProvider), Http and OkGo all send through it.
 * It adds the stored token as Authorization, and, when the system property caogen.server is set
 * (e.g. "http://127.0.0.1:8080"), sends requests for api.shop.example to that address instead.
 */
public enum OkHttpFactory {
    INSTANCE;

    /** 指向本地替代服务器的系统属性 */
    public static final String SERVER_PROPERTY = "caogen.server";
    private static final String API_HOST = "api.shop.example";

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    // "Bearer <token>" after login, "-1" when logged out
                    String token = SharedPreferencesUtil.getAppToken();
                    if (!"-1".equals(token)) {
                        builder.header("Authorization", token);
                    }
                    // Read per request: tests start the server after the classes load
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (server != null && !server.isEmpty() && API_HOST.equals(request.url().host())) {
                        HttpUrl to = HttpUrl.parse(server);
                        builder.url(request.url().newBuilder()
                                .scheme(to.scheme()).host(to.host()).port(to.port()).build());
                    }
                    return chain.proceed(builder.build());
                }
            })
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The same client (interceptor, pool, dispatcher) with other timeouts, in seconds.
     */
    public OkHttpClient getOkHttpClient(int readTimeout, int connTimeout) {
        return okHttpClient.newBuilder()
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectTimeout(connTimeout, TimeUnit.SECONDS)
                .build();
    }
}

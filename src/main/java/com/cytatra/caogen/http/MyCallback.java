package com.cytatra.caogen.http;

/**
 * Http 请求回调，全部在主线程：onStart，然后 onSuccess(响应体) 或 onFailure，最后 onFinish。
 */
public interface MyCallback {
    void onStart();

    void onSuccess(String content);

    void onFailure(Throwable error);

    void onFinish();
}

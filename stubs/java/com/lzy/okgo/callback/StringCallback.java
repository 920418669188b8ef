package com.lzy.okgo.callback;

/**
 * Part of the OkGo replacement (see com.lzy.okgo.OkGo): the reply body as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}

package com.lzy.okgo.model;

/**
 * Part of the OkGo replacement (see com.lzy.okgo.OkGo): the converted body (none on an error).
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}

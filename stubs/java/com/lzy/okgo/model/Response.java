package com.lzy.okgo.model;

/**
 * Part of the OkGo replacement (see com.lzy.okgo.OkGo): the converted body, or the error.
 */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

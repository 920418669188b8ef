package com.cytatra.caogen.http.view;

/**
 * 描述： 普通请求View接口
 */
public interface IRequestView<T> {

    void beforeRequest(); // 请求前调用，在loading之前

    /**
     * bean may be null when the server returns an empty success body.
     */
    void onSuccess(T bean);// 请求成功

    void onFailure(String msg); //  请求失败

    void afterRequest();// 请求后调用，在loading之后
}

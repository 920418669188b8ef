/*
 * Callbacks that a paged request makes to its screen, where firstPage separates a first-page load
 * from a load-more.
 */
package com.cytatra.caogen.http.view;

/**
 * 描述： 分页请求View接口
 *
 */
public interface IRequestPageView<T> {

    void beforeRequest(boolean firstPage); // 请求前调用，在loading之前

    void onSuccess(T bean, boolean isHasNextPage, boolean firstPage);// 请求成功

    void onFailure(String msg, boolean firstPage);//  请求失败

    void afterRequest(); // 请求后调用，在loading之后
}

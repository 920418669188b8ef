/*
 * Turns a paged Retrofit response into IRequestPageView calls, using the PageVOConverter to get
 * the item list and the message. The firstPage flag given at construction is passed back in every
 * callback, and afterRequest follows each outcome.
 */
package com.cytatra.caogen.http.view;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 自定义回调，将一些公共的内容传递给View，用于分页数据加载
 */
public class RequestPageApiCallBack<T> implements Callback<T> {

    private IRequestPageView view;
    private PageVOConverter converter;
    private boolean isFirstPage;

    public RequestPageApiCallBack(boolean firstPage, IRequestPageView view, PageVOConverter pageVOConverter) {
        this.view = view;
        this.converter = pageVOConverter;
        this.isFirstPage = firstPage;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T v = response.body();
            List list = converter.converter(v);
            String msg = converter.getMsg(v);

            boolean isHasData = list != null && list.size() > 0;
            // A full page of RECORD_COUNT (20) items means more may follow. For example, 20 items
            // gives true and 19 gives false, so a last page of exactly 20 still reports a next
            // page.
            boolean isHasNextPage = list != null && list.size() == CommonConstants.RECORD_COUNT;

            if (isHasData) {
                view.onSuccess(v, isHasNextPage, isFirstPage);
            } else {
                // An empty list with the message 未授权 is reported as such, so the view can tell
                // lost authorization apart from an empty result.
                if(msg!=null&&msg.equals("未授权")){
                    view.onFailure("未授权",isFirstPage);
                }else{
                    view.onFailure("暂无数据",isFirstPage);
                }
            }
        } else {
            view.onFailure("加载失败："+response.code(),isFirstPage);
        }
        view.afterRequest();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        view.onFailure("获取失败，",isFirstPage);
        view.afterRequest();
    }

}

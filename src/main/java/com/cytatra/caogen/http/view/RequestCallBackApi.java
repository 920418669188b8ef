/*
 * Passes Retrofit results to an IRequestView. A 2xx response hands its body to onSuccess, any
 * other outcome becomes a readable failure message, and afterRequest runs last in each path.
 */
package com.cytatra.caogen.http.view;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 自定义回调，将一些公共的内容传递给View。
 */
public class RequestCallBackApi<T> implements Callback<T>{

    private IRequestView view;

    public RequestCallBackApi(IRequestView view){
        this.view = view;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(response.isSuccessful()){
            view.onSuccess(response.body());
        }else{
            String error = response.message();
            try {
                // When the error body can be read, it replaces the HTTP reason phrase. If reading
                // throws, the reason phrase is kept.
                error = response.errorBody().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.onFailure("请求失败("+response.code()+") ："+error);
        }
        view.afterRequest();
        call.cancel();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        view.onFailure("请求失败：网络连接失败");
        view.afterRequest();
        call.cancel();
    }

}

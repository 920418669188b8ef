/*
 * Retrofit GET endpoints that return the raw ResponseBody and leave parsing to the caller. The
 * getDataByGet overloads put an already-encoded relative path after the base URL, and the
 * getDataByGetTem overloads take the URL itself. Both families can add a header map and a query
 * map.
 */
package com.cytatra.caogen.http.requestinterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 描述：请求接口配置
 *
 */
public interface IGetRequest {

    //定向请求，使用相对路径公用的URL为BASEURl，请求时需定义请求的相对URL（请求路径不含公共url部分）
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url);

    /**
     * Each query map entry is appended to the path as a key=value pair.
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> params);

    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url",encoded = true)String url, @HeaderMap Map<String, String>  header, @QueryMap Map<String, String> params);

    //模板请求，请求时定义全路径
    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url);
    /**
     * An absolute URL here replaces the base URL, while a relative one is resolved against it.
     */
    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url, @QueryMap Map<String, String> params);
    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

}

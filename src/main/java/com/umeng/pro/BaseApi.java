package com.umeng.pro;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the one ApiService of the app, built by Retrofit over OkHttp with fastjson and ResultCall.
 */
public class BaseApi {
    /**
     * Where the requests go: the system property "yinyu.baseUrl", by default the server on this
     * machine's loopback. A new value takes effect at the next getService().
     */
    public static String baseUrl = System.getProperty("yinyu.baseUrl", "http://127.0.0.1:8080/");

    private static ApiService service;
    private static String serviceUrl;

    /**
     * Built once for the current baseUrl and reused.
     */
    public ApiService getService() {
        synchronized (BaseApi.class) {
            if (service == null || !baseUrl.equals(serviceUrl)) {
                service = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(new OkHttpClient.Builder().build())
                        .addConverterFactory(Retrofit2ConverterFactory.create())
                        .addCallAdapterFactory(new ResultCallAdapterFactory())
                        .build()
                        .create(ApiService.class);
                serviceUrl = baseUrl;
            }
            return service;
        }
    }
}

/*
 * Builds one shared Retrofit setup for the config module: RxJava2 call adapter, Gson conversion,
 * and an OkHttp client passed through RequestUrlManager and given 5-second read and connect
 * timeouts. Callers reach it through a lazily made singleton, then take the cached common API
 * service or create their own proxy.
 */
package com.module.config.client;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.module.base.request.manager.RequestUrlManager;
import com.module.config.api.common_config_api_service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManager {

    private Retrofit retrofit;

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built manager.
     */
    public static volatile RequestManager mInstance;

    private common_config_api_service mOneApiService;

    public static RequestManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    private RequestManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(RequestUrlManager.getInstance().with(new OkHttpClient.Builder())
                        .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                        .connectTimeout(5,TimeUnit.SECONDS)//设置连接超时时间
                        .build())
                .build();
        mOneApiService = retrofit.create(common_config_api_service.class);
    }

    /**
     * Each call makes a new proxy on the shared Retrofit, so it uses the same client, timeouts and
     * converters as the cached service.
     */
    public <T> T create(final Class<T> service){
        return this.retrofit.create(service);
    }


    public common_config_api_service getOneApiService() {
        return mOneApiService;
    }
}

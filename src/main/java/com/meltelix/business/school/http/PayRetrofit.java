/*
 * Builds one Retrofit instance over a logging OkHttp client and exposes the PayService proxy
 * generated from it. The constructor does the whole setup once, and getService returns that same
 * proxy on every call.
 */
package com.meltelix.business.school.http;

import com.meltelix.business.school.http.covert.StringConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class PayRetrofit {

    final PayService service;

    /**
     * Package-private, so only classes in this package can create an instance.
     */
    PayRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including form fields.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        // Requests resolve against Constant.BASE_URL, responses go through StringConverterFactory,
        // and calls come back as RxJava Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        service = retrofit.create(PayService.class);
    }


    public PayService getService() {
        return service;
    }

}

/*
 * Retrofit converter that reads the whole response body as text and logs it. It passes the text
 * through decodeResponse, then parses the result into T with a Gson TypeAdapter.
 */
package com.meltelix.business.school.http.covert;

import android.util.Log;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private String mResult;

    CustomResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // the body can only be read once
        String body = value.string();
        mResult=decodeResponse(body);
        Log.e("解析前REP_BODY-->",body);
        return adapter.fromJson(mResult);
    }
    /**
     * Returns its input unchanged, so the adapter parses the body text as received.
     */
    public String decodeResponse(String value){
        //解码

        return value;
    }
}

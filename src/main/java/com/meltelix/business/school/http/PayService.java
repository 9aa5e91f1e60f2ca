/*
 * Declares form-encoded POST endpoints as Retrofit methods; each takes its form fields as a map
 * and emits the response as a String Observable.
 */
package com.meltelix.business.school.http;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PayService {

    String BASE_URL = "http://pay-api.example/api/v2/";


    //老师
    @FormUrlEncoded
    @POST("teacherList.jspx")
    Observable<String> teacherList(@FieldMap Map<String, String> params);

    //用户注册
    @FormUrlEncoded
    @POST("userRegInfo.jspx")
    Observable<String> regist(@FieldMap Map<String, String> params);



}

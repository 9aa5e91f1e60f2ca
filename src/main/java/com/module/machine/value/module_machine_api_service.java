/*
 * Retrofit declaration of the login call: a form-encoded POST to imitate_login.jspx, relative to
 * the client's base URL, with the reply converted into a MachineBean.
 */
package com.module.machine.value;

import com.module.machine.bean.MachineBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface module_machine_api_service {

    //模拟登陆
    @FormUrlEncoded
    @POST("imitate_login.jspx")
    Observable<MachineBean> requestSimulatedLanding(@Field("username") String username, @Field("password") String password, @Field("flat") String type);

}

/*
 * Declares Retrofit endpoints, each a form-encoded POST that returns an RxJava Observable; no
 * request is sent until the Observable is subscribed. Most user checks take only a userid field
 * and wrap the reply in BaseBean, typing the payload as Object where the body is not modelled.
 */
package com.module.config.api;

import com.module.config.bean.BaseBean;
import com.module.config.bean.BindCidBean;
import com.module.config.bean.ShowViewBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root and drops any path
 * segment of the base URL.
 */
public interface common_config_api_service {
    /**
     * 获取用户信息详情
     */

    @FormUrlEncoded
    @POST("/api/v2/getIdentity.jspx")
    Observable<Object> getUserIdentityInfo(
            @Field("userid") String userid
    );
    /**
     *   更新课程浏览数量
     */

    @FormUrlEncoded
    @POST("/api/v2/updatecounts.jspx")
    Observable<Object> requestUpdateCourseWatch(
            @Field("coursesubid") String coursesubid
    );

    /**
     * source and type go out as integer form fields, and the reply payload is parsed into
     * ShowViewBean.
     */
    @FormUrlEncoded
    @POST("/api/v2/getAppOnline.jspx")
    Observable<BaseBean<ShowViewBean>> requestPageShow(
            @Field("source") int source, @Field("type") int type
    );

    @FormUrlEncoded
    @POST("/api/v2/userValid.jspx")
    Observable<BaseBean<Object>> checkValid(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("/api/v2/isSetPayPassword.jspx")
    Observable<BaseBean<Object>> checkUserSetPassword(@Field("userid") String userid);


    /**
     * Unlike the other user checks, this reply payload is parsed into BindCidBean rather than
     * Object.
     */
    @FormUrlEncoded
    @POST("/api/v2/getNameCid.jspx")
    Observable<BaseBean<BindCidBean>> checkUserBindCid(@Field("userid") String userid);


    @FormUrlEncoded
    @POST("/api/v2/isBoundMobile.jspx")
    Observable<BaseBean<Object>> checkUserBindPhone(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("/api/v2/isBoundCard.jspx")
    Observable<BaseBean<Object>> checkUserBindBankCard(@Field("userid") String userid);
}

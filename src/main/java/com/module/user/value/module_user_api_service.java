package com.module.user.value;

import com.module.config.bean.BaseBean;
import com.module.user.bean.UserBalanceBean;
import com.module.user.bean.UserInfoBean;
import com.module.user.bean.UserNoticeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user module's calls. All are form-encoded POSTs whose paths start with "/", so Retrofit
 * resolves them from the host root of RequestManager's base URL. The account calls answer
 * success "1" on success and carry the server's text in message.
 */
public interface module_user_api_service {

    /**
     * 查询账号能否注销: "1" when the account exists and can go on to the cancellation notice.
     */
    @FormUrlEncoded
    @POST("/api/v2/verifyCancellation.jspx")
    Observable<BaseBean<Object>> requestVerifyCancellation(
            @Field("userid") String id,
            @Field("username") String username
    );

    /**
     * 获取用户绑定的手机号: message is the bound phone, empty when none is bound.
     */
    @FormUrlEncoded
    @POST("/api/v2/isBoundMobile.jspx")
    Observable<BaseBean<Object>> requestUserBindPhoneNum(
            @Field("userid") String id
    );

    /**
     * 发送绑定手机验证码 to the phone being bound.
     */
    @FormUrlEncoded
    @POST("/api/v2/sendCapBF.jspx")
    Observable<BaseBean<Object>> requestSendCode(
            @Field("userid") String id,
            @Field("phone") String phone
    );

    /**
     * 绑定手机 with the code sent by requestSendCode.
     */
    @FormUrlEncoded
    @POST("/api/v2/boundMobile.jspx")
    Observable<BaseBean<Object>> requestBindUserPhone(
            @Field("userid") String id,
            @Field("phone") String phone,
            @Field("captcha") String code
    );

    /**
     * 发送注销校验验证码 to the user's bound phone.
     */
    @FormUrlEncoded
    @POST("/api/v2/sendCancellationCaptcha.jspx")
    Observable<BaseBean<Object>> requestCancellationVerify(
            @Field("userid") String id
    );

    /**
     * 注销账号 with the code sent by requestCancellationVerify.
     */
    @FormUrlEncoded
    @POST("/api/v2/cancellationAccount.jspx")
    Observable<BaseBean<Object>> requestCancellationAccount(
            @Field("userid") String id,
            @Field("captcha") String code,
            @Field("username") String userName
    );

    /**
     * 获取用户信息: body[0] holds the user's facts, of which the personal center reads the
     * nickname (userAliasname) and the avatar (userImg).
     */
    @FormUrlEncoded
    @POST("/api/v2/getUinfo.jspx")
    Observable<BaseBean<List<UserInfoBean>>> requestUserInfo(
            @Field("userid") String id
    );

    /**
     * 获取我的余额. The field name is "userId", unlike the other calls.
     */
    @FormUrlEncoded
    @POST("/api/v2/balance/getbalance.jspx")
    Observable<BaseBean<UserBalanceBean>> requestUserBalance(
            @Field("userId") String id
    );

    /**
     * 获取未读通知数量 of one notice type; the count is at the top level of the reply.
     */
    @FormUrlEncoded
    @POST("/api/v2/getNoticeCount.jspx")
    Observable<UserNoticeBean> requestNoticeCount(
            @Field("userid") String id,
            @Field("type") String type
    );
}

/*
 * Retrofit declarations for balance, bank card, withdrawal and course calls. Each method posts
 * form fields to a path under the client's base URL and returns an Observable that the caller
 * subscribes to. Most replies are wrapped in BaseBean, while the course detail, video and package
 * calls parse straight into their own beans. Field names are sent exactly as written.
 */
package com.meltelix.business.school.value;

import com.module.config.bean.BaseBean;
import com.meltelix.business.school.activity.course.CourseCatalogBean;
import com.meltelix.business.school.activity.course.CourseDetailBean;
import com.meltelix.business.school.activity.course.VideoCoursePackageBean;
import com.meltelix.business.school.bean.BalanceBean;
import com.meltelix.business.school.bean.BankInfoBean;
import com.meltelix.business.school.bean.CourseInfoBean;
import com.meltelix.business.school.bean.VideoCourseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface module_integral_api_service {

    /**
     * 获取我的余额
     */
    @FormUrlEncoded
    @POST("api/v2/balance/getbalance.jspx")
    Observable<BaseBean<BalanceBean>> getUserBalance(
            @Field("userId") String userId
    );

    /**
     * 获取我的银行卡信息
     */
    @FormUrlEncoded
    @POST("api/v2/getDefaultBank.jspx")
    Observable<BaseBean<List<BankInfoBean>>> getUserBankInfo(
            @Field("userid") String userId
    );

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("api/v2/applyMoneyye.jspx")
    Observable<BaseBean<Object>> submitExtractRequest(
            @Field("paypass") String paypass,
            @Field("userid") String userid,
            @Field("captcha") String captcha,
            @Field("moneys") String moneys
    );

    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("api/v2/getCategoryCourse.jspx")
    Observable<BaseBean<List<CourseInfoBean>>> getPersonalCourseListNoLogin(
            @Field("categoryids") String categoryids,
            @Field("pagenum") String pagenum,
            @Field("pagesize") String pagesize,
            @Field("flag") String flag
    );

    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("api/v2/getPersonalCourse.jspx")
    Observable<BaseBean<List<CourseInfoBean>>> getPersonalCourseListLogined(
            @Field("userid") String userid,
            @Field("pagenum") String pagenum,
            @Field("pagesize") String pagesize,
            @Field("flag") String flag
    );

    /**
     * 获取课程列表精选
     */
    @FormUrlEncoded
    @POST("api/v2/getSelectedsList.jspx")
    Observable<BaseBean<List<CourseInfoBean>>> getSelectedCourseList(
            @Field("identityid") String identityid,
            @Field("pagenum") String pagenum,
            @Field("pagesize") String pagesize,
            @Field("flag") String flag
    );

    /**
     * 获取课程列表最热门
     */
    @FormUrlEncoded
    @POST("api/v2/getHotList.jspx")
    Observable<BaseBean<List<CourseInfoBean>>> getHotCourseList(
            @Field("identityid") String identityid,
            @Field("pagenum") String pagenum,
            @Field("pagesize") String pagesize,
            @Field("flag") String flag
    );

    /**
     * 课程收藏
     */
    @FormUrlEncoded
    @POST("api/v2/actAttention.jspx")
    Observable<BaseBean<Object>> collectCourse(
            @Field("courseid") String courseid,
            @Field("userid") String userid,
            @Field("acttype") String acttype
    );

    /**
     * 获取视频课程
     */
    @FormUrlEncoded
    @POST("api/v2/getCourseNew.jspx")
    Observable<VideoCourseBean> getCourseVideoDetail(
            @Field("userid") String userid,
            @Field("courseid") String courseid
    );

    /**
     * 获取课程详情
     */
    @FormUrlEncoded
    @POST("api/v2/getCourseNew.jspx")
    Observable<CourseDetailBean> requestCourseDetail(
            @Field("userid") String userid,
            @Field("courseid") String courseid
    );

    /**
     * 获取目录
     */
    @FormUrlEncoded
    @POST("api/v2/getMediaList.jspx")
    Observable<BaseBean<List<CourseCatalogBean>>> requestCourseCatalog(
            @Field("courseid") String courseid,
            @Field("pagenum") String pagenum,
            @Field("pagesize") String pagesize
    );

    /**
     * Posts packageid, userid, pagesize and pagenum to getPackageCourse and parses the whole reply
     * as a VideoCoursePackageBean, with no BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/v2/getPackageCourse.jspx")
    Observable<VideoCoursePackageBean> getCoursePackageDetail(
            @Field("packageid") String packageid,
            @Field("userid") String userid,
            @Field("pagesize") String pagesize,
            @Field("pagenum") String pagenum
    );
}

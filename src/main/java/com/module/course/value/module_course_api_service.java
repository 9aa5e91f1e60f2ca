/*
 * Retrofit interface for the course module's form-encoded POST endpoints. Each method returns an
 * RxJava Observable of the parsed body. Numeric values such as page number and page size are
 * passed as strings. Paths are relative and are resolved against the Retrofit base URL.
 */
package com.module.course.value;

import com.module.config.bean.BaseBean;
import com.module.course.bean.CourseCatalogBean;
import com.module.course.bean.CourseDetailBean;
import com.module.course.bean.LecturerPackingBean;
import com.module.course.bean.PackageBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface module_course_api_service {

    /**
     * 获取课程详情
     */
    @FormUrlEncoded
    @POST("api/v2/getCourseNew.jspx")
    Observable<CourseDetailBean> requestCourseDetail(@Field("userid") String userid, @Field("courseid") String courseId);


    /**
     * 获取课程目录
     */
    @FormUrlEncoded
    @POST("api/v2/getMediaList.jspx")
    Observable<BaseBean<List<CourseCatalogBean>>> requestCourseCatalog(@Field("courseid") String courseid,
                                                                       @Field("pagenum") String pagenum,
                                                                       @Field("pagesize") String pagesize);

    /**
     * 获取套餐详情
     */
    @FormUrlEncoded
    @POST("api/v2/getPackageCourse.jspx")
    Observable<PackageBean> requestPackageDetail(@Field("packageid") String packageid, @Field("userid") String userId,
                                                 @Field("pagesize") String pagesize, @Field("pagenum") String pagenum);


    /**
     * 获取老师详情
     */
    @FormUrlEncoded
    @POST("api/v2/getTeacher.jspx")
    Observable<LecturerPackingBean> requestLecturerDetail(@Field("tid") String tid,@Field("pagenum")String pagenum,
                                                          @Field("pagesize")String pagesize,@Field("tabFlag")String tabFlag);

    /**
     * 收藏课程
     */
    @FormUrlEncoded
    @POST("api/v2/actAttention.jspx")
    Observable<BaseBean<Object>> collectCourse(@Field("courseid") String courseId,
                                               @Field("userid") String userId,
                                               @Field("acttype") String recordType);

    /**
     * 跳转到课程播放界面后（记录学习数据）
     */
    @FormUrlEncoded
    @POST("api/v2/learning.jspx")
    Observable<Object> requestSaveLearningRecord(@Field("userid") String userid,
                                                 @Field("coursesubid") String coursesubid);
}

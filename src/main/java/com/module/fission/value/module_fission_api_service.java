package com.module.fission.value;

import com.module.config.bean.BaseBean;
import com.module.fission.bean.LecturerNumBean;
import com.module.fission.bean.RecommendLecturerBean;
import com.module.fission.bean.RewardBean;
import com.module.fission.bean.RewardRecordBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The lecturer-referral calls: how many lecturers the user recommended, which ones, and the rewards they earned. */
public interface module_fission_api_service {

    /** 推荐讲师人数 */
    @FormUrlEncoded
    @POST("/api/v2/getReferLecturerNum.jspx")
    Observable<LecturerNumBean> requestRecommendLecturerNum(@Field("userid") String userid);

    /** 推荐讲师列表 */
    @FormUrlEncoded
    @POST("/api/v2/getReferLecturerList.jspx")
    Observable<RecommendLecturerBean> requestRecommendLecturerList(@Field("userid") String userid,
                                                                 @Field("pagenum") String pagenum,
                                                                 @Field("pagesize") String pagesize);

    /** 推荐讲师奖励：累计奖励与是否推荐过讲师 */
    @FormUrlEncoded
    @POST("/api/v2/getReferReward.jspx")
    Observable<BaseBean<RewardBean>> requestRecommendReward(@Field("userid") String userid);

    /** 推荐讲师奖励记录 */
    @FormUrlEncoded
    @POST("/api/v2/getReferRewardList.jspx")
    Observable<RewardRecordBean> requestRewardRecord(@Field("userid") String userid,
                                                     @Field("pagenum") String pagenum,
                                                     @Field("pagesize") String pagesize);
}

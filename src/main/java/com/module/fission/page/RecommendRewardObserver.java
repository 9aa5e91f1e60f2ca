package com.module.fission.page;

import com.module.base.frame.IBaseView;
import com.module.fission.bean.RewardBean;
import com.module.fission.bean.RewardRecordBean;

import java.util.List;

/**
 * The presenter calls these callbacks on the main thread, so they may update views directly.
 */
public interface RecommendRewardObserver extends IBaseView {
    void onRequestRewardFinish(RewardBean reward);

    void onRequestRewardError(String str);

    void onRequestRecordFinish(List<RewardRecordBean.BodyBean> list);

    void onRequestRecordError(String str);

}

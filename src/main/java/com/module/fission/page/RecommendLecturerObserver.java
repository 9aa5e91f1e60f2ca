/*
 * Callbacks the presenter uses to report the recommendation count and each page of lecturers back
 * to the view, with one success and one error method per request.
 */
package com.module.fission.page;

import com.module.base.frame.IBaseView;
import com.module.fission.bean.RecommendLecturerBean;

import java.util.List;

public interface RecommendLecturerObserver extends IBaseView {
    void onRequestLecturerNumFinish(String num);

    void onRequestLecturerNumError(String str);

    void onRequestLecturerListFinish(List<RecommendLecturerBean.BodyBean> list);

    void onRequestLecturerListError(String str);

}

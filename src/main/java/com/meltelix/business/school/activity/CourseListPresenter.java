/*
 * Loads a list of course summaries from the server and hands it to the presenter's observer.
 * startRequestCourseList picks the endpoint from courseFrom and the login state. When courseFrom
 * is 0 it asks for recommended courses, using the logged-out or logged-in call; 1 asks for
 * selected courses and 2 for hot courses. Each request runs on a new thread, delivers on the main
 * thread and feeds the shared observerBean. observerBean passes either the list or an error
 * message on to observer.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.text.TextUtils;

import com.module.base.frame.BasePresenter;
import com.module.base.storage.PreferenceUtils;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.socks.library.KLog;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseListPresenter extends BasePresenter {
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * courseId and courseError are turned into strings and sent alongside the constant "12". The
     * category ids read from the preference key categoryids are used only by the logged-out call.
     */
    public void startRequestCourseList(Context context, int courseFrom, int courseError, int courseId) {
        String userId = ShareUserInfo.getInstance(context).getUserId();
        String categoriesIds =  PreferenceUtils.getInstance().getStringParam("categoryids");
        // A null or empty user id counts as logged out when courseFrom is 0.
        if (courseFrom == 0&&TextUtils.isEmpty(userId)) {
            //未登录推荐课程
            RequestManager.getInstance().create(module_integral_api_service.class)
                    .getPersonalCourseListNoLogin(categoriesIds, courseId + "", "12", courseError + "")
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerBean);


        } else if (courseFrom == 0 && !ShareUserInfo.getInstance(context).getUserId().isEmpty()) {
            //登录后推荐课程

            MyClasssDao myClasssDao = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
            // stringBuilder is a field, so it is cleared before each rebuild. It then collects
            // every stored class cid followed by a comma, for example a,b, and the result is
            // logged.
            stringBuilder.setLength(0);
            for (int i = 0; i < myClasssDao.loadAll().size(); i++) {
                String cid = myClasssDao.loadAll().get(i).cid;
                stringBuilder.append(cid + ",");
            }
            KLog.e("数据库取出id"+stringBuilder.toString());


            RequestManager.getInstance().create(module_integral_api_service.class)
                    .getPersonalCourseListLogined(ShareUserInfo.getInstance(context).getUserId(),
                            courseId + "", "12", courseError + "")
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerBean);

        } else
            //请求精选页面课程
            if (1 == courseFrom) {
            // A non-null user id selects the identity id; otherwise the id from ShareNoUerId is
            // used. The hot-course branch makes the same choice.
            String uuId = ShareUserInfo.getInstance(context).getUserId() != null ? ShareUserInfo.getInstance(context).getUserIdentityId() : ShareNoUerId.getInstance(context).getNoShen();
            RequestManager.getInstance().create(module_integral_api_service.class)
                    .getSelectedCourseList(uuId,  courseId + "", "12", courseError + "")
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerBean);
            //热门课程
        } else if (2 == courseFrom) {
            String uuId = ShareUserInfo.getInstance(context).getUserId() != null ? ShareUserInfo.getInstance(context).getUserIdentityId() : ShareNoUerId.getInstance(context).getNoShen();
            RequestManager.getInstance().create(module_integral_api_service.class)
                    .getHotCourseList(uuId, courseId + "", "12", courseError + "")
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerBean);
        }
    }
    /**
     * Shared by every request this presenter starts. A success value equal to the string 1
     * forwards body to observer; any other value, or a failed request, reports an error with code
     * 0.
     */
    Observer observerBean = new Observer<BaseBean<List<SelBean>>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseBean<List<SelBean>> listBaseBean) {
            if ("1".equals(listBaseBean.success)) {
                observer.onRequestFinish(listBaseBean.body);
            } else {
                observer.onRequestError(0,"暂无更多数据");
            }
        }

        @Override
        public void onError(Throwable e) {
            observer.onRequestError(0,"数据记载错误");
        }

        @Override
        public void onComplete() {

        }
    };
}

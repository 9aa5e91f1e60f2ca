/*
 * Base screen for course detail pages that fades the title bar in as the app bar collapses, trims
 * the course description to two lines with an expand toggle, and follows or unfollows the course.
 * courseViewBean supplies the scroll threshold view, the course id and the current follow state.
 * The follow request runs off the main thread, its result is applied on the main thread, and its
 * subscription is held in collectDisposables until the activity is destroyed.
 */
package com.module.course.course.base;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Intercept;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.frame.BaseActivity;
import com.module.base.frame.BasePresenter;
import com.module.config.R;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.course.R2;
import com.module.course.bean.CourseViewBean;
import com.module.course.value.module_course_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseCourseActivity<P extends BasePresenter> extends BaseActivity<P>
        implements ViewTreeObserver.OnPreDrawListener {

    @BindView(R2.id.app_barlayout)
    protected AppBarLayout appBarlayout;

    @BindView(R2.id.rl_title)
    protected RelativeLayout rlTitle;

    @BindView(R2.id.tv_title)
    protected TextView tv_title;

    @BindView(R2.id.tv_course_info)
    protected TextView tvCourseInfo;

    @BindView(R2.id.iv_more_content)
    protected ImageView ivMoreContent;

    @BindView(R2.id.tv_course_person)
    protected TextView tvCoursePerson;

    @BindView(R2.id.iv_collect)
    protected ImageView ivCollect;

    /**
     * Must be assigned before the app bar scrolls or the collect button is tapped, because
     * onOffsetChanged and onCollect use it without a null check.
     */
    protected CourseViewBean courseViewBean;

    private final CompositeDisposable collectDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Clearing first disposes pending follow requests, so a late response cannot show a dialog
        // or touch the views of a destroyed activity.
        collectDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar()
                .fullScreen(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int createPageLayout() {
        return 0;
    }

    @Override
    protected void initEvent() {
        // The cast selects the OnOffsetChangedListener overload. Because the method reference is
        // virtual, a subclass override of onOffsetChanged is what runs.
        appBarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. With
     * a 400px threshold view and an offset of -100, alpha is (int)(0.25*255) = 63; at -400 or
     * beyond the bar is opaque. A threshold height of 0 makes any nonzero offset opaque.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            //  未滚动，标题栏透明
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            float distance = courseViewBean.getOnComputeThresholdView().getHeight();
            float offset = Math.abs(verticalOffset);
            if (offset >= distance) {
                rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                tv_title.setVisibility(View.VISIBLE);
            } else {
                //  按滚动距离渐变标题栏背景
                float percentage = offset / distance;
                int alpha = (int) (percentage * 255);
                rlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                tv_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 文字展开和收回回调
     */
    @Override
    public boolean onPreDraw() {
        //  移除监听，否则会不断回调
        tvCourseInfo.getViewTreeObserver().removeOnPreDrawListener(this);
        //  超过两行时显示展开按钮
        boolean isOverext = tvCourseInfo.getLineCount() > 2 ? true : false;
        // The line count is read while the text is still unlimited, so the arrow shows only when
        // the full text needs more than two lines. Removing the listener first makes this run
        // once.
        ivMoreContent.setVisibility(isOverext ? View.VISIBLE : View.GONE);
        ivMoreContent.setBackgroundResource(R.mipmap.icon_down_arrow);
        tvCourseInfo.setMaxLines(2);
        tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // Returning false cancels this draw pass, so the text is drawn again with the two-line
        // limit.
        return false;
    }

    @OnClick(R2.id.rl_more_content)
    public void onMoreContentClicked() {
        // getLineCount follows the current limit. After collapsing it is at most 2, so a tap
        // expands to 100 lines; once the text spans more than two lines, a tap collapses it again.
        if (tvCourseInfo.getLineCount() <= 2) {
            ivMoreContent.setBackgroundResource(R.mipmap.icon_top_arrow);
            tvCourseInfo.setMaxLines(100);
        } else {
            ivMoreContent.setBackgroundResource(R.mipmap.icon_down_arrow);
            tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tvCourseInfo.setMaxLines(2);
        }
    }

    @OnClick(R2.id.rl_collect)
    @Intercept(value = "登录标记，跳转登录")
    public void onCollect() {
        SharedPreferences settings = getSharedPreferences("SHARE_LOCAL_USER",
                MODE_PRIVATE);
        String user_id = settings.getString("user_id", "");
        // The action code is "2" when the course is already followed and "1" otherwise, so one
        // button toggles the state. The user id is an empty string when none is stored.
        RequestManager.getInstance().create(module_course_api_service.class)
                .collectCourse(courseViewBean.getOnCourseIdOrPackageId(),
                        user_id, courseViewBean.isOnCourseCollectStatus() ? "2" : "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        collectDisposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean<Object> collectResultBean) {
                        // The local flag and icon change only when success equals "1", so a failed
                        // or erroring request leaves the follow state untouched.
                        if (collectResultBean != null && "1".equals(collectResultBean.success)) {
                            courseViewBean.setOnCourseCollectStatus(
                                    !courseViewBean.isOnCourseCollectStatus());
                            TipDialog.show(BaseCourseActivity.this,
                                    courseViewBean.isOnCourseCollectStatus() ? "关注成功" : "取消关注成功"
                                    , TipDialog.TYPE.SUCCESS);
                            ivCollect.setBackgroundResource(courseViewBean.isOnCourseCollectStatus() ? com.module.course.R.drawable.ic_coloected : com.module.course.R.drawable.icon_collect);
                        } else {
                            TipDialog.show(BaseCourseActivity.this, "失败！"
                                    , TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TipDialog.show(BaseCourseActivity.this, "网络异常"
                                , TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

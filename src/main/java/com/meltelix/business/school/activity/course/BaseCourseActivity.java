/*
 * Shows a course page's shared header and its follow toggle, and leaves the layout, course id,
 * initial follow state and fade threshold view to subclasses. ButterKnife fills the bound fields
 * and sends the two row clicks to onMoreContentClicked and onCollect. initView seeds is_collect.
 * initEvent hooks the app bar so that onOffsetChanged fades the title bar in as the header
 * collapses. onCollect sends a follow or unfollow request, and a successful reply flips
 * is_collect. Each pending request stays in collectDisposables until onDestroy clears them.
 */
package com.meltelix.business.school.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.frame.BaseActivity;
import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.value.module_integral_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public abstract class BaseCourseActivity<P extends BasePresenter> extends BaseActivity<P> {

    @BindView(R.id.rl_title)
    protected RelativeLayout rlTitle;
    @BindView(R.id.app_barlayout)
    protected AppBarLayout appBarlayout;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.tv_course_info)
    protected TextView tvCourseInfo;
    @BindView(R.id.iv_more_content)
    protected ImageView ivMoreContent;
    @BindView(R.id.tv_course_person)
    protected TextView tvCoursePerson;
    @BindView(R.id.iv_collect)
    protected ImageView ivCollect;

    /**
     * Current follow state. It picks the request type in onCollect and is flipped only after the
     * server reports success.
     */
    protected boolean is_collect = false;

    /**
     * Holds the subscription of each follow request so onDestroy can dispose of any that are still
     * in flight.
     */
    private final CompositeDisposable collectDisposables = new CompositeDisposable();

    /**
     * Read once in initView to seed is_collect.
     */
    protected abstract boolean nowCollectState();

    /**
     * Sent as the course id in every follow request.
     */
    protected abstract String obtainCourseId();

    /**
     * 标题栏背景渐变的"临界点"视图
     * 可以是头部布局内任意View，其高度作为标题栏完全不透明的阈值
     *
     * @return A {@link View} 标的视图.(You can get a threshold height)
     */
    protected abstract View onComputeThresholdView();

    @Override
    protected int createPageLayout() {
        return 0;
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent with dark text, so the header shows behind it while the
        // title bar is still see-through.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentBar()
                .fullScreen(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        // Seeds the toggle from the subclass; until a follow request succeeds, this is the only
        // place is_collect is set.
        is_collect = nowCollectState();
    }

    @Override
    protected void initEvent() {
        // The cast picks the OnOffsetChangedListener overload for the method reference; the
        // listener then receives each new offset as the header scrolls.
        appBarlayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a late response from showing a dialog or touching
        // ivCollect on a page that is going away.
        collectDisposables.clear();
        super.onDestroy();
    }

    /**
     * verticalOffset is zero when the header is fully expanded and negative as it collapses. The
     * white background's alpha grows with the collapsed distance relative to the threshold view's
     * height and reaches full opacity at or beyond it. Example: a threshold height of 200 and an
     * offset of -50 give 50 / 200 * 255 = 63.75, which is cast to 63. A threshold height of 0 with
     * any nonzero offset takes the opaque branch, so the division never runs with a zero divisor.
     */
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //verticalOffset当前有重叠部分的总高度
        if (0 == verticalOffset) {
            //完全展开的时候透明
            rlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            // INVISIBLE rather than GONE keeps the title's space in the bar's layout.
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            //通过verticalOffset判断收缩范围，按照自定义view的高度来计算
            int absOffset = Math.abs(verticalOffset);
            if (absOffset >= onComputeThresholdView().getHeight()) {
                rlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                tv_title.setVisibility(View.VISIBLE);
            } else {
                float alpha = ((float) absOffset / onComputeThresholdView().getHeight()) * 255;
                int i = (int) alpha;
                //标题栏透明度从0（透明）变成255（不透明）
                rlTitle.setBackgroundColor(Color.argb(i, 255, 255, 255));
                tv_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the course description between two ellipsized lines and up to 100 lines, judged by
     * its current laid-out line count, and swaps the arrow to match.
     */
    @OnClick(R.id.rl_more_content)
    public void onMoreContentClicked() {
        if (this.tvCourseInfo.getLineCount() <= 2) {
            this.ivMoreContent.setBackgroundResource(R.drawable.jiantoudup);
            this.tvCourseInfo.setMaxLines(100);
        } else {
            this.ivMoreContent.setBackgroundResource(R.drawable.jiantoudown);
            // valueOf("END") resolves to TruncateAt.END, so cut text ends with an ellipsis.
            this.tvCourseInfo.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            this.tvCourseInfo.setMaxLines(2);
        }
    }

    @OnClick(R.id.rl_collect)
    public void onCollect() {
        // A signed-out user is sent to SignInActivity with login_type "finsh", and no request is
        // made.
        if (TextUtils.isEmpty(ShareUserInfo.getInstance(this).getUserId())) {
            Intent intent1 = new Intent(BaseCourseActivity.this, SignInActivity.class);
            intent1.putExtra("login_type", "finsh");
            startActivity(intent1);
            return;
        }
        String userId = ShareUserInfo.getInstance(BaseCourseActivity.this).getUserId();
        // Type "2" is sent when the course is already followed and "1" otherwise, so the request
        // asks for the opposite of the current state.
        String type = is_collect ? "2" : "1";
        // The request runs on a new thread, and its callbacks arrive on the main thread, where the
        // dialogs and the icon update happen.
        RequestManager.getInstance().create(module_integral_api_service.class)
                .collectCourse(obtainCourseId(), userId, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        collectDisposables.add(d);
                    }

                    @Override
                    public void onNext(BaseBean<Object> basebean) {
                        // Only a non-null body whose success is "1" counts; any other body shows a
                        // failure tip and leaves is_collect unchanged.
                        if (basebean != null && "1".equals(basebean.success)) {
                            is_collect = !is_collect;
                            String text = "关注成功";
                            if (!is_collect) {
                                text = "取消关注成功";
                            }
                            TipDialog.show(BaseCourseActivity.this, text, TipDialog.TYPE.SUCCESS);
                            ivCollect.setBackgroundResource(is_collect ? R.drawable.ic_coloected : R.drawable.icon_collect);
                        } else {
                            TipDialog.show(BaseCourseActivity.this, "失败！", TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request leaves both the state and the icon as they
                        // were.
                        TipDialog.show(BaseCourseActivity.this, "网络异常", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

package com.module.user.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.utils.GlideUtil;
import com.module.config.view.HeaderView;
import com.module.user.R;
import com.module.user.R2;
import com.module.user.bean.UserBalanceBean;
import com.module.user.bean.UserInfoBean;

/**
 * 我的: the main page's fourth tab. Logged in (SHARE_LOCAL_USER user_id set) it shows the user's
 * nickname and avatar, the balance and the unread notices, and its rows open the user's pages.
 * Logged out it shows a login entry, and the rows that need a user open the login page instead.
 * The tabs are switched by showing and hiding, so the data is loaded again each time the page
 * comes into view: a login, a logout or a payment made elsewhere then shows up. A failed request
 * leaves what the page showed before.
 */
@Route(path = "/module_user/PersonalCenterFragment")
public class PersonalCenterFragment extends BaseLazyFragment<PersonalCenterPresenter> {

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_balance)
    TextView tvUserBalance;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.item_user_assets)
    HeaderView itemUserAssets;
    @BindView(R2.id.item_my_order)
    HeaderView itemMyOrder;
    @BindView(R2.id.item_my_course)
    HeaderView itemMyCourse;
    @BindView(R2.id.item_learning_record)
    HeaderView itemLearningRecord;
    @BindView(R2.id.item_follow_course)
    HeaderView itemFollowCourse;
    @BindView(R2.id.item_my_download)
    HeaderView itemMyDownload;
    @BindView(R2.id.item_my_message)
    HeaderView itemMyMessage;
    @BindView(R2.id.item_my_certificate)
    HeaderView itemMyCertificate;
    @BindView(R2.id.item_risk_assessment)
    HeaderView itemRiskAssessment;
    @BindView(R2.id.item_my_promotion)
    HeaderView itemMyPromotion;
    @BindView(R2.id.item_help_center)
    HeaderView itemHelpCenter;
    @BindView(R2.id.item_feedback)
    HeaderView itemFeedback;
    @BindView(R2.id.item_setting)
    HeaderView itemSetting;

    /**
     * The user whose data the views show, "" when they show the logged-out state.
     */
    private String shownUserId = "";
    /**
     * The balance as the server sent it, handed on to the assets page; null until it is loaded.
     */
    private String balance;
    /**
     * Set by the first (lazy) load of the current view; later appearances load again.
     */
    private boolean loadedOnce;

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initView() {
        loadedOnce = false;
        shownUserId = "";
        headerView.initCenterText("我的");

        itemUserAssets.initLeftImage(R.drawable.icon_user_assets)
                .initLeftText("我的资产")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyOrder.initLeftImage(R.drawable.icon_personal_order)
                .initLeftText("我的订单")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyCourse.initLeftImage(R.drawable.icon_personal_course)
                .initLeftText("我的课程")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemLearningRecord.initLeftImage(R.drawable.icon_personal_learning)
                .initLeftText("学习记录")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemFollowCourse.initLeftImage(R.drawable.icon_personal_follow)
                .initLeftText("关注的课程")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyDownload.initLeftImage(R.drawable.icon_personal_download)
                .initLeftText("我的下载")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyMessage.initLeftImage(R.drawable.icon_personal_message)
                .initLeftText("我的消息")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyCertificate.initLeftImage(R.drawable.icon_personal_certificate)
                .initLeftText("考试证书")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemRiskAssessment.initLeftImage(R.drawable.icon_personal_risk)
                .initLeftText("风险测评")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemMyPromotion.initLeftImage(R.drawable.icon_personal_promotion)
                .initLeftText("推广二维码")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemHelpCenter.initLeftImage(R.drawable.icon_personal_help)
                .initLeftText("帮助中心")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemFeedback.initLeftImage(R.drawable.icon_personal_feedback)
                .initLeftText("意见反馈")
                .initRightImage(R.mipmap.icon_right_arrow);
        itemSetting.initLeftImage(R.drawable.icon_personal_setting)
                .initLeftText("设置")
                .initRightImage(R.mipmap.icon_right_arrow);

        showLoggedOut();
    }

    @Override
    protected void onStartLoad() {
        loadedOnce = true;
        refreshUser();
    }

    /**
     * Covers coming back from another page (login included). MainActivity also calls this by hand
     * when it switches tabs while the page is still hidden; that call loads nothing, and the load
     * follows in onHiddenChanged when the page is shown.
     */
    @Override
    public void onResume() {
        boolean again = loadedOnce;
        super.onResume();
        if (again && !isHidden() && getView() != null) {
            refreshUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        boolean again = loadedOnce;
        super.onHiddenChanged(hidden);
        if (again && !hidden && isResumed() && getView() != null) {
            refreshUser();
        }
    }

    private String getUserId() {
        return requireContext().getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /**
     * Shows the stored login state at once and asks the server for the rest.
     */
    private void refreshUser() {
        SharedPreferences preferences = requireContext().getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", "");
        if (TextUtils.isEmpty(userId)) {
            showLoggedOut();
            return;
        }
        if (!userId.equals(shownUserId)) {
            // Another user than the one shown: nothing of the old one may stay on screen.
            shownUserId = userId;
            balance = null;
            tvUserName.setText(preferences.getString("username", ""));
            ivUserAvatar.setImageResource(R.drawable.icon_user_avatar);
            tvUserBalance.setText("余额 --");
            itemMyMessage.getTv_right().setVisibility(View.GONE);
        }
        tvLogin.setVisibility(View.GONE);
        tvUserName.setVisibility(View.VISIBLE);
        tvUserBalance.setVisibility(View.VISIBLE);

        presenter.requestUserInfo(userId);
        presenter.requestUserBalance(userId);
        presenter.requestNoticeCount(userId);
    }

    private void showLoggedOut() {
        shownUserId = "";
        balance = null;
        tvLogin.setText("登录 / 注册");
        tvLogin.setVisibility(View.VISIBLE);
        tvUserName.setText("");
        tvUserName.setVisibility(View.GONE);
        tvUserBalance.setVisibility(View.GONE);
        ivUserAvatar.setImageResource(R.drawable.icon_user_avatar);
        itemMyMessage.getTv_right().setVisibility(View.GONE);
    }

    /**
     * The avatar is a full URL or a path on the image host; an empty one keeps the default
     * picture.
     */
    private void showAvatar(String img) {
        if (TextUtils.isEmpty(img)) {
            ivUserAvatar.setImageResource(R.drawable.icon_user_avatar);
        } else if (img.startsWith("http://") || img.startsWith("https://")) {
            GlideUtil.load(requireContext(), img, ivUserAvatar);
        } else {
            GlideUtil.loadImage(requireContext(), img.startsWith("/") ? img : "/" + img, ivUserAvatar);
        }
    }

    @Override
    public void onRequestFinish(String tag, Object data) {
        if (TextUtils.isEmpty(shownUserId)) {
            // The user logged out while the request ran.
            return;
        }
        if (PersonalCenterPresenter.SIGN_USER_INFO_REQUEST.equals(tag)) {
            UserInfoBean info = (UserInfoBean) data;
            // An empty nickname keeps the login name shown.
            if (info.getUserAliasname() != null && !TextUtils.isEmpty(info.getUserAliasname().getAliasname())) {
                tvUserName.setText(info.getUserAliasname().getAliasname());
            }
            if (info.getUserImg() != null) {
                showAvatar(info.getUserImg().getImg());
            }
        } else if (PersonalCenterPresenter.SIGN_USER_BALANCE_REQUEST.equals(tag)) {
            balance = ((UserBalanceBean) data).getBalance();
            tvUserBalance.setText("余额 " + (TextUtils.isEmpty(balance) ? "--" : balance));
        } else if (PersonalCenterPresenter.SIGN_NOTICE_COUNT_REQUEST.equals(tag)) {
            int count = (Integer) data;
            if (count > 0) {
                itemMyMessage.initRightText(count + "条未读");
            } else {
                itemMyMessage.getTv_right().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a page that needs a user, or the login page when nobody is logged in.
     */
    private void openForUser(Postcard postcard) {
        if (TextUtils.isEmpty(getUserId())) {
            openLoginPage();
            return;
        }
        postcard.navigation();
    }

    /**
     * onJustFinish: leaving the login page returns here instead of opening the main page again.
     */
    private void openLoginPage() {
        ARouter.getInstance().build("/module_login/LoginActivity")
                .withBoolean("onJustFinish", true)
                .navigation();
    }

    @OnClick(R2.id.tv_login)
    public void onLoginClicked() {
        openLoginPage();
    }

    @OnClick({R2.id.iv_user_avatar, R2.id.tv_user_name})
    public void onUserInfoClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/UserInfoActivity"));
    }

    @OnClick({R2.id.tv_user_balance, R2.id.item_user_assets})
    public void onUserAssetsClicked() {
        // The assets page passes the balance on to the balance page under the same key.
        openForUser(ARouter.getInstance().build("/module_user/UserAssetsActivity")
                .withString("balance", balance));
    }

    @OnClick(R2.id.item_my_order)
    public void onMyOrderClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/MyOrderActivity"));
    }

    @OnClick(R2.id.item_my_course)
    public void onMyCourseClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/PurchasedActivity"));
    }

    @OnClick(R2.id.item_learning_record)
    public void onLearningRecordClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/LeanringActivity"));
    }

    @OnClick(R2.id.item_follow_course)
    public void onFollowCourseClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/CouresActivity"));
    }

    @OnClick(R2.id.item_my_download)
    public void onMyDownloadClicked() {
        // The download list reads the user from its "userid" extra.
        openForUser(ARouter.getInstance().build("/module_integral/CourseDown")
                .withString("userid", getUserId()));
    }

    @OnClick(R2.id.item_my_message)
    public void onMyMessageClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/Systemmessage"));
    }

    @OnClick(R2.id.item_my_certificate)
    public void onMyCertificateClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/CertificateRelatedActivity"));
    }

    @OnClick(R2.id.item_risk_assessment)
    public void onRiskAssessmentClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/RiskActivity"));
    }

    @OnClick(R2.id.item_my_promotion)
    public void onMyPromotionClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/MyPromotionActivity"));
    }

    @OnClick(R2.id.item_help_center)
    public void onHelpCenterClicked() {
        ARouter.getInstance().build("/module_integral/HelpActivity").navigation();
    }

    @OnClick(R2.id.item_feedback)
    public void onFeedbackClicked() {
        openForUser(ARouter.getInstance().build("/module_integral/FeedbackActivity"));
    }

    @OnClick(R2.id.item_setting)
    public void onSettingClicked() {
        ARouter.getInstance().build("/module_integral/SettingActivity").navigation();
    }
}

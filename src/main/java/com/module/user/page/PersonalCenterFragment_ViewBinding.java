package com.module.user.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

/**
 * Binds the personal center's header, user views and rows, and their click handlers. The clicked
 * views are kept so unbind() can detach their listeners.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  private View userAvatarView;

  private View userNameView;

  private View userBalanceView;

  private View loginView;

  private View userAssetsView;

  private View myOrderView;

  private View myCourseView;

  private View learningRecordView;

  private View followCourseView;

  private View myDownloadView;

  private View myMessageView;

  private View myCertificateView;

  private View riskAssessmentView;

  private View myPromotionView;

  private View helpCenterView;

  private View feedbackView;

  private View settingView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onUserInfoClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    userAvatarView = view;
    // Debounced, so a quick double tap opens a page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onUserInfoClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_balance, "field 'tvUserBalance' and method 'onUserAssetsClicked'");
    target.tvUserBalance = Utils.castView(view, R.id.tv_user_balance, "field 'tvUserBalance'", TextView.class);
    userBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAssetsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onLoginClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_assets, "field 'itemUserAssets' and method 'onUserAssetsClicked'");
    target.itemUserAssets = Utils.castView(view, R.id.item_user_assets, "field 'itemUserAssets'", HeaderView.class);
    userAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAssetsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_order, "field 'itemMyOrder' and method 'onMyOrderClicked'");
    target.itemMyOrder = Utils.castView(view, R.id.item_my_order, "field 'itemMyOrder'", HeaderView.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_course, "field 'itemMyCourse' and method 'onMyCourseClicked'");
    target.itemMyCourse = Utils.castView(view, R.id.item_my_course, "field 'itemMyCourse'", HeaderView.class);
    myCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCourseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_learning_record, "field 'itemLearningRecord' and method 'onLearningRecordClicked'");
    target.itemLearningRecord = Utils.castView(view, R.id.item_learning_record, "field 'itemLearningRecord'", HeaderView.class);
    learningRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearningRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follow_course, "field 'itemFollowCourse' and method 'onFollowCourseClicked'");
    target.itemFollowCourse = Utils.castView(view, R.id.item_follow_course, "field 'itemFollowCourse'", HeaderView.class);
    followCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowCourseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_download, "field 'itemMyDownload' and method 'onMyDownloadClicked'");
    target.itemMyDownload = Utils.castView(view, R.id.item_my_download, "field 'itemMyDownload'", HeaderView.class);
    myDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_message, "field 'itemMyMessage' and method 'onMyMessageClicked'");
    target.itemMyMessage = Utils.castView(view, R.id.item_my_message, "field 'itemMyMessage'", HeaderView.class);
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_certificate, "field 'itemMyCertificate' and method 'onMyCertificateClicked'");
    target.itemMyCertificate = Utils.castView(view, R.id.item_my_certificate, "field 'itemMyCertificate'", HeaderView.class);
    myCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCertificateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_risk_assessment, "field 'itemRiskAssessment' and method 'onRiskAssessmentClicked'");
    target.itemRiskAssessment = Utils.castView(view, R.id.item_risk_assessment, "field 'itemRiskAssessment'", HeaderView.class);
    riskAssessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRiskAssessmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_promotion, "field 'itemMyPromotion' and method 'onMyPromotionClicked'");
    target.itemMyPromotion = Utils.castView(view, R.id.item_my_promotion, "field 'itemMyPromotion'", HeaderView.class);
    myPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPromotionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help_center, "field 'itemHelpCenter' and method 'onHelpCenterClicked'");
    target.itemHelpCenter = Utils.castView(view, R.id.item_help_center, "field 'itemHelpCenter'", HeaderView.class);
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'itemFeedback' and method 'onFeedbackClicked'");
    target.itemFeedback = Utils.castView(view, R.id.item_feedback, "field 'itemFeedback'", HeaderView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "field 'itemSetting' and method 'onSettingClicked'");
    target.itemSetting = Utils.castView(view, R.id.item_setting, "field 'itemSetting'", HeaderView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserBalance = null;
    target.tvLogin = null;
    target.itemUserAssets = null;
    target.itemMyOrder = null;
    target.itemMyCourse = null;
    target.itemLearningRecord = null;
    target.itemFollowCourse = null;
    target.itemMyDownload = null;
    target.itemMyMessage = null;
    target.itemMyCertificate = null;
    target.itemRiskAssessment = null;
    target.itemMyPromotion = null;
    target.itemHelpCenter = null;
    target.itemFeedback = null;
    target.itemSetting = null;

    // Detaching the listeners drops the views' references to the fragment.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userBalanceView.setOnClickListener(null);
    userBalanceView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userAssetsView.setOnClickListener(null);
    userAssetsView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    myCourseView.setOnClickListener(null);
    myCourseView = null;
    learningRecordView.setOnClickListener(null);
    learningRecordView = null;
    followCourseView.setOnClickListener(null);
    followCourseView = null;
    myDownloadView.setOnClickListener(null);
    myDownloadView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myCertificateView.setOnClickListener(null);
    myCertificateView = null;
    riskAssessmentView.setOnClickListener(null);
    riskAssessmentView = null;
    myPromotionView.setOnClickListener(null);
    myPromotionView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}

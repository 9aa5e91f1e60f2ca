package com.module.fission.page;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.fission.R;

public class RecommendRewardActivity_ViewBinding implements Unbinder {
  private RecommendRewardActivity target;

  private View recommendLecturerView;

  @UiThread
  public RecommendRewardActivity_ViewBinding(RecommendRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendRewardActivity_ViewBinding(final RecommendRewardActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.tvRewardAfcc = Utils.findRequiredViewAsType(source, R.id.tv_reward_afcc, "field 'tvRewardAfcc'", TextView.class);
    target.tvRewardBalance = Utils.findRequiredViewAsType(source, R.id.tv_reward_balance, "field 'tvRewardBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_lecturer, "field 'tvRecommendLecturer' and method 'onTvRecommendLecturerClicked'");
    target.tvRecommendLecturer = Utils.castView(view, R.id.tv_recommend_lecturer, "field 'tvRecommendLecturer'", TextView.class);
    recommendLecturerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRecommendLecturerClicked();
      }
    });
    target.lvRewardRecord = Utils.findRequiredViewAsType(source, R.id.lv_reward_record, "field 'lvRewardRecord'", ListView.class);
    target.tvRewardEmpty = Utils.findRequiredViewAsType(source, R.id.tv_reward_empty, "field 'tvRewardEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvRewardAfcc = null;
    target.tvRewardBalance = null;
    target.tvRecommendLecturer = null;
    target.lvRewardRecord = null;
    target.tvRewardEmpty = null;

    recommendLecturerView.setOnClickListener(null);
    recommendLecturerView = null;
  }
}

/*
 * Wires the activity's views and click handlers. The full constructor looks up each required view
 * by id in source, casts it and stores it in the activity's fields. Clicks on BackAc, tvSubmit,
 * SubmitLayout and ll_answer_card are routed to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the fields and detaching the listeners; it can run only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class AnswerRecordAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it and treats a null here as a second unbind.
   */
  private AnswerRecordAnalysisActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View view7f090004;

  private View view7f09069f;

  private View view7f090059;

  private View view7f090399;

  @UiThread
  public AnswerRecordAnalysisActivity_ViewBinding(AnswerRecordAnalysisActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerRecordAnalysisActivity_ViewBinding(final AnswerRecordAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent from
    // source, so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
    // The debouncing listener filters rapid repeat taps before passing the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    target.mAnsViewpager = Utils.findRequiredViewAsType(source, R.id.ans_viewpager, "field 'mAnsViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view7f09069f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SubmitLayout, "field 'mSubmitLayout' and method 'onViewClicked'");
    target.mSubmitLayout = Utils.castView(view, R.id.SubmitLayout, "field 'mSubmitLayout'", LinearLayout.class);
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChangePager = Utils.findRequiredViewAsType(source, R.id.changePager, "field 'mChangePager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_answer_card, "field 'mLlAnswerCard' and method 'onViewClicked'");
    target.mLlAnswerCard = Utils.castView(view, R.id.ll_answer_card, "field 'mLlAnswerCard'", LinearLayout.class);
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRecordAnalysisActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;
    target.mAnsViewpager = null;
    target.mTvSubmit = null;
    target.mSubmitLayout = null;
    target.mChangePager = null;
    target.mLlAnswerCard = null;

    // Detaching the listeners drops their references to the activity.
    view7f090004.setOnClickListener(null);
    view7f090004 = null;
    view7f09069f.setOnClickListener(null);
    view7f09069f = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
  }
}

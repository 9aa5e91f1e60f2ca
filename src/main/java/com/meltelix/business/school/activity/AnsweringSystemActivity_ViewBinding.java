/*
 * Binds the answering screen's views to AnsweringSystemActivity fields by resource id and wires
 * its click handling with Butterknife's Unbinder, Utils and DebouncingOnClickListener. The
 * constructor looks up each view in the given root and stores it in the activity. For six
 * clickable containers it also attaches a listener that forwards to the activity's onViewClicked,
 * and keeps those six views in its own fields. unbind reverses both steps so that neither the
 * activity nor the listeners keep referencing the view tree.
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

public class AnsweringSystemActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind nulls it, which also marks this binder as used so that
   * a second unbind fails.
   */
  private AnsweringSystemActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the other five view fields below serve
   * the same purpose for their containers.
   */
  private View view7f090004;

  private View view7f0907cb;

  private View view7f090450;

  private View view7f090399;

  private View view7f090059;

  private View view7f090451;

  @UiThread
  public AnsweringSystemActivity_ViewBinding(AnsweringSystemActivity target) {
    // Binding against the window's decor view covers the whole content hierarchy, so this
    // constructor needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnsweringSystemActivity_ViewBinding(final AnsweringSystemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description, if the id is
    // absent from source, so a layout lacking any bound id stops binding at that point.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
    // Unlike the other five listeners, this one calls the no-argument onViewClicked overload, so
    // the back control bypasses the activity's dispatch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType combines the lookup with a type check and fails if the view with this
    // id is not a ViewPager.
    target.mAnsViewpager = Utils.findRequiredViewAsType(source, R.id.ans_viewpager, "field 'mAnsViewpager'", ViewPager.class);
    target.mUpAnswer = Utils.findRequiredViewAsType(source, R.id.upAnswer, "field 'mUpAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upLayout, "field 'mUpLayout' and method 'onViewClicked'");
    target.mUpLayout = Utils.castView(view, R.id.upLayout, "field 'mUpLayout'", LinearLayout.class);
    view7f0907cb = view;
    // The clicked view is passed through so the activity can tell the containers apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNextAnser = Utils.findRequiredViewAsType(source, R.id.nextAnser, "field 'mNextAnser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'mNextLayout' and method 'onViewClicked'");
    target.mNextLayout = Utils.castView(view, R.id.nextLayout, "field 'mNextLayout'", LinearLayout.class);
    view7f090450 = view;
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
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.SubmitLayout, "field 'mSubmitLayout' and method 'onViewClicked'");
    target.mSubmitLayout = Utils.castView(view, R.id.SubmitLayout, "field 'mSubmitLayout'", LinearLayout.class);
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayoutTwo, "field 'mNextLayoutTwo' and method 'onViewClicked'");
    target.mNextLayoutTwo = Utils.castView(view, R.id.nextLayoutTwo, "field 'mNextLayoutTwo'", LinearLayout.class);
    view7f090451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppTitleFen = Utils.findRequiredViewAsType(source, R.id.appTitleFen, "field 'mAppTitleFen'", TextView.class);
    target.mAppTitleMiao = Utils.findRequiredViewAsType(source, R.id.appTitleMiao, "field 'mAppTitleMiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnsweringSystemActivity target = this.target;
    // Clearing target below makes unbind single-use: a repeated call finds null here and throws
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAnsViewpager = null;
    target.mUpAnswer = null;
    target.mUpLayout = null;
    target.mNextAnser = null;
    target.mNextLayout = null;
    target.mChangePager = null;
    target.mLlAnswerCard = null;
    target.mTvSubmit = null;
    target.mSubmitLayout = null;
    target.mNextLayoutTwo = null;
    target.mAppTitleFen = null;
    target.mAppTitleMiao = null;

    // Removing each listener matters because the anonymous listeners capture the activity; if they
    // stayed attached, a view would keep the activity reachable after its fields were nulled.
    view7f090004.setOnClickListener(null);
    view7f090004 = null;
    view7f0907cb.setOnClickListener(null);
    view7f0907cb = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090451.setOnClickListener(null);
    view7f090451 = null;
  }
}

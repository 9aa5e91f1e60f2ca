/*
 * Binds the views of RepurchaseActivity's layout onto that activity's fields and sends clicks on
 * two of them to its onViewClicked method. The constructor finds every view under a root view and
 * fails at once if an id is absent or has the wrong type. It keeps the two clickable views so
 * their listeners can be removed later. unbind undoes this by nulling each field and listener, and
 * it may run only once per binding.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class RepurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks this binding as released.
   */
  private RepurchaseActivity target;

  /**
   * Kept so unbind can remove the click listener installed on this view.
   */
  private View fenxiangView;

  private View imView;

  @UiThread
  public RepurchaseActivity_ViewBinding(RepurchaseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepurchaseActivity_ViewBinding(final RepurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // TextView, so a layout change shows up here rather than as a later NullPointerException.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    target.mIm2 = Utils.findRequiredViewAsType(source, R.id.im2, "field 'mIm2'", ImageView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    target.mIm3 = Utils.findRequiredViewAsType(source, R.id.im3, "field 'mIm3'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mLl3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'mLl3'", LinearLayout.class);
    target.mIm8 = Utils.findRequiredViewAsType(source, R.id.im8, "field 'mIm8'", ImageView.class);
    target.mTv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'mTv8'", TextView.class);
    target.mLl8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'mLl8'", LinearLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mIm4 = Utils.findRequiredViewAsType(source, R.id.im4, "field 'mIm4'", ImageView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mLl4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'mLl4'", LinearLayout.class);
    target.mIm7 = Utils.findRequiredViewAsType(source, R.id.im7, "field 'mIm7'", ImageView.class);
    target.mTv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'mTv7'", TextView.class);
    target.mLl7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'mLl7'", LinearLayout.class);
    target.mIm6 = Utils.findRequiredViewAsType(source, R.id.im6, "field 'mIm6'", ImageView.class);
    target.mTv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'mTv6'", TextView.class);
    target.mLl6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'mLl6'", LinearLayout.class);
    target.mIm5 = Utils.findRequiredViewAsType(source, R.id.im5, "field 'mIm5'", ImageView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", TextView.class);
    target.mLl5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'mLl5'", LinearLayout.class);
    // Found once as a plain View so the same instance serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.fenxiang, "field 'mFenxiang' and method 'onViewClicked'");
    target.mFenxiang = Utils.castView(view, R.id.fenxiang, "field 'mFenxiang'", ImageView.class);
    fenxiangView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once. The handler receives the clicked view and can tell the two sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im, "field 'mIm' and method 'onViewClicked'");
    target.mIm = Utils.castView(view, R.id.im, "field 'mIm'", RelativeLayout.class);
    imView = view;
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
    RepurchaseActivity target = this.target;
    // A second call throws instead of quietly succeeding, so double unbinding is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referring to the activity.
    this.target = null;

    target.mTv1 = null;
    target.mLl1 = null;
    target.mIm2 = null;
    target.mTv2 = null;
    target.mLl2 = null;
    target.mIm3 = null;
    target.mTv3 = null;
    target.mLl3 = null;
    target.mIm8 = null;
    target.mTv8 = null;
    target.mLl8 = null;
    target.mTvStart = null;
    target.mIm4 = null;
    target.mTv4 = null;
    target.mLl4 = null;
    target.mIm7 = null;
    target.mTv7 = null;
    target.mLl7 = null;
    target.mIm6 = null;
    target.mTv6 = null;
    target.mLl6 = null;
    target.mIm5 = null;
    target.mTv5 = null;
    target.mLl5 = null;
    target.mFenxiang = null;
    target.mIm = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    fenxiangView.setOnClickListener(null);
    fenxiangView = null;
    imView.setOnClickListener(null);
    imView = null;
  }
}

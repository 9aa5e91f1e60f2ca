/*
 * Connects AnsweringSystemResultActivity's views to its fields by id and routes clicks on four of
 * them to onViewClicked(View), the same four ids listed in the activity's @OnClick annotation. The
 * constructor finds each view in the given root, checks its type and stores it on the activity.
 * For the clickable views it also keeps a reference here and attaches a debouncing listener.
 * unbind undoes this once, clearing the activity's fields first and then detaching the four
 * listeners.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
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

public class AnsweringSystemResultActivity_ViewBinding implements Unbinder {
  private AnsweringSystemResultActivity target;

  /**
   * These four view fields exist only so that unbind can reach the views whose listeners it must
   * remove.
   */
  private View view7f090004;

  private View view7f090151;

  private View view7f090395;

  private View view7f090393;

  @UiThread
  public AnsweringSystemResultActivity_ViewBinding(AnsweringSystemResultActivity target) {
    // The decor view holds what setContentView inflated, which is why the activity's onCreate
    // binds only after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnsweringSystemResultActivity_ViewBinding(final AnsweringSystemResultActivity target,
      View source) {
    this.target = target;

    View view;
    // If any required id is missing or has the wrong type, binding throws with a message naming
    // the field, and views later in this constructor stay unassigned.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
    // Every listener here passes the clicked view, so the activity's switch on getId decides the
    // action, while the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    target.mTvFenShu = Utils.findRequiredViewAsType(source, R.id.Tv_fenShu, "field 'mTvFenShu'", TextView.class);
    target.mTvYouXu = Utils.findRequiredViewAsType(source, R.id.Tv_YouXu, "field 'mTvYouXu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkBook, "field 'mCheckBook' and method 'onViewClicked'");
    target.mCheckBook = Utils.castView(view, R.id.checkBook, "field 'mCheckBook'", Button.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvQubie = Utils.findRequiredViewAsType(source, R.id.tv_qubie, "field 'mTvQubie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llJu, "field 'mLlJu' and method 'onViewClicked'");
    target.mLlJu = Utils.castView(view, R.id.llJu, "field 'mLlJu'", LinearLayout.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAgain, "field 'mLlAgain' and method 'onViewClicked'");
    target.mLlAgain = Utils.castView(view, R.id.llAgain, "field 'mLlAgain'", LinearLayout.class);
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRes = Utils.findRequiredViewAsType(source, R.id.tvRes, "field 'mTvRes'", TextView.class);
    target.mImRes = Utils.findRequiredViewAsType(source, R.id.imRes, "field 'mImRes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnsweringSystemResultActivity target = this.target;
    // Nulling target right after this check makes the method single-use, because a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;
    target.mTvFenShu = null;
    target.mTvYouXu = null;
    target.mCheckBook = null;
    target.mTvQubie = null;
    target.mLlJu = null;
    target.mLlAgain = null;
    target.mTvRes = null;
    target.mImRes = null;

    // Detaching the listeners releases the references that the anonymous listeners hold to the
    // activity.
    view7f090004.setOnClickListener(null);
    view7f090004 = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;
  }
}

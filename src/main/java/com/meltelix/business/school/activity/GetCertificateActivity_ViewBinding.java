/*
 * Connects GetCertificateActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it. For
 * the back and share views it also attaches click listeners that forward to onViewClicked. unbind
 * undoes all of this and may be called only once.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.MyImageView;

public class GetCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private GetCertificateActivity target;

  /**
   * Kept so that unbind can detach this click listener.
   */
  private View view7f090004;

  private View view7f090045;

  @UiThread
  public GetCertificateActivity_ViewBinding(GetCertificateActivity target) {
    // Uses the window's decor view as the root, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetCertificateActivity_ViewBinding(final GetCertificateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
    // A debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Rl_fenxiang, "field 'mRlFenxiang' and method 'onViewClicked'");
    target.mRlFenxiang = Utils.castView(view, R.id.Rl_fenxiang, "field 'mRlFenxiang'", RelativeLayout.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImPic = Utils.findRequiredViewAsType(source, R.id.imPic, "field 'mImPic'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCertificateActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;
    target.mRlFenxiang = null;
    target.mImPic = null;

    view7f090004.setOnClickListener(null);
    view7f090004 = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
  }
}

/*
 * Connects CertificateQueryActivity's annotated fields and its onViewClicked handler to views in
 * its layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view. Each required lookup throws if the id is missing or the view has the wrong type. Both
 * clickable views get a DebouncingOnClickListener that forwards to onViewClicked, and they are
 * kept in fields so unbind can remove those listeners.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class CertificateQueryActivity_ViewBinding implements Unbinder {
  private CertificateQueryActivity target;

  private View view7f0900fa;

  private View view7f090004;

  @UiThread
  public CertificateQueryActivity_ViewBinding(CertificateQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateQueryActivity_ViewBinding(final CertificateQueryActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both assigned to mBtQuery and given the click listener, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.bt_query, "field 'mBtQuery' and method 'onViewClicked'");
    target.mBtQuery = Utils.castView(view, R.id.bt_query, "field 'mBtQuery'", Button.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    view7f090004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdQuery = Utils.findRequiredViewAsType(source, R.id.edQuery, "field 'mEdQuery'", EditText.class);
    target.mEdQueryNum = Utils.findRequiredViewAsType(source, R.id.edQueryNum, "field 'mEdQueryNum'", EditText.class);
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateQueryActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtQuery = null;
    target.mBackAc = null;
    target.mEdQuery = null;
    target.mEdQueryNum = null;
    target.mAppTitle = null;

    // Clearing the listeners drops the references to the activity that the anonymous listeners
    // held.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f090004.setOnClickListener(null);
    view7f090004 = null;
  }
}

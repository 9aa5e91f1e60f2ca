/*
 * Binds SearchActivity's annotated fields to views found under a root view. Clicks on the clear
 * icon, the history flow layout and the clear text are forwarded to the activity's handler methods
 * through debouncing listeners. Each clickable view is kept so unbind() can detach its listener.
 * unbind() also nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View xxxClickView;
  private View flowLayouthisClickView;
  private View clearClickView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first or the
   * required lookups fail.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout or the view has the wrong type.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.xxx, "field 'mXxx' and method 'onViewClicked'");
    target.mClearInput = Utils.castView(view, R.id.xxx, "field 'mXxx'", ImageView.class);
    xxxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flowLayouthis, "field 'mFlowLayouthis' and method 'onViewClickhis'");
    target.mFlowLayouthis = Utils.castView(view, R.id.flowLayouthis, "field 'mFlowLayouthis'", FlowLayout.class);
    flowLayouthisClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickhis();
      }
    });
    target.mMSearchHistoryLl = Utils.findRequiredViewAsType(source, R.id.mSearchHistoryLl, "field 'mMSearchHistoryLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClickedText'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", TextView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickedText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled below, so this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mClearInput = null;
    target.mFlowLayouthis = null;
    target.mMSearchHistoryLl = null;
    target.mClear = null;

    // Detaching the listeners drops the anonymous classes that hold the activity through target.
    xxxClickView.setOnClickListener(null);
    xxxClickView = null;
    flowLayouthisClickView.setOnClickListener(null);
    flowLayouthisClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
  }
}

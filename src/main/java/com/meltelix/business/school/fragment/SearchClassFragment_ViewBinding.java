/*
 * Wires SearchClassFragment's two drop-down fields to views in the inflated layout and clears them
 * again. The constructor looks up each id and checks its class, throwing if a view is missing or
 * of another type. ButterKnife.bind in onCreateView creates this object and returns it as the
 * fragment's Unbinder.
 */
package com.meltelix.business.school.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.XCDropDownListView;
import com.meltelix.business.school.weight.XCDropDownListViewNews;

public class SearchClassFragment_ViewBinding implements Unbinder {
  private SearchClassFragment target;

  @UiThread
  public SearchClassFragment_ViewBinding(SearchClassFragment target, View source) {
    this.target = target;

    target.mDropDownListView = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'mDropDownListView'", XCDropDownListViewNews.class);
    target.mDropDownListView1 = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view1, "field 'mDropDownListView1'", XCDropDownListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchClassFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownListView = null;
    target.mDropDownListView1 = null;
  }
}

/*
 * Binds FinancialPurchaseActivity's title bar, pager and tab layout fields by view id and clears
 * them again on unbind. Each lookup is required, so a missing view or wrong type fails at bind
 * time, with the quoted field name in the error.
 */
package com.meltelix.business.school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.TitleView;

public class FinancialPurchaseActivity_ViewBinding implements Unbinder {
  private FinancialPurchaseActivity target;

  @UiThread
  public FinancialPurchaseActivity_ViewBinding(FinancialPurchaseActivity target) {
    // Without an explicit root, views are searched from the window's decor view, the top of the
    // activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialPurchaseActivity_ViewBinding(FinancialPurchaseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialPurchaseActivity target = this.target;
    // Nulling target first makes a second unbind call fail fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}

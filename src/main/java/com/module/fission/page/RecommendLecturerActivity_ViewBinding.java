/*
 * Binds the four annotated view fields of RecommendLecturerActivity by looking each one up by id
 * under a root view, and clears them again in unbind. findRequiredViewAsType fails with the quoted
 * field description if a view is missing or has the wrong type.
 */
package com.module.fission.page;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.fission.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class RecommendLecturerActivity_ViewBinding implements Unbinder {
  private RecommendLecturerActivity target;

  @UiThread
  public RecommendLecturerActivity_ViewBinding(RecommendLecturerActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendLecturerActivity_ViewBinding(RecommendLecturerActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.tvRecommendLecturerNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_lecturer_num, "field 'tvRecommendLecturerNum'", TextView.class);
    target.lvLecturerList = Utils.findRequiredViewAsType(source, R.id.lv_lecturer_list, "field 'lvLecturerList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmoothRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendLecturerActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvRecommendLecturerNum = null;
    target.lvLecturerList = null;
    target.refreshLayout = null;
  }
}

/*
 * Binds the MoreDown screen's views into its fields and sends taps on the confirm button to
 * onViewClicked; unbind undoes both. The constructor looks up every view under the given root, and
 * unbind may run only once, since a second call throws. The confirm view is the only one kept
 * here, because its click listener must be detached when the bindings are cleared.
 */
package com.meltelix.business.school.downloader;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class MoreDown_ViewBinding implements Unbinder {
  private MoreDown target;

  /**
   * The confirm button, held only so unbind can remove its click listener.
   */
  private View view2131296343;

  @UiThread
  public MoreDown_ViewBinding(MoreDown target) {
    // Uses the activity window's decor view as the root, so each id is searched for across the
    // whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreDown_ViewBinding(final MoreDown target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change shows up at binding time rather than later.
    target.allTitle = Utils.findRequiredViewAsType(source, R.id.all_title, "field 'allTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onViewClicked'");
    target.comfirm = Utils.castView(view, R.id.comfirm, "field 'comfirm'", Button.class);
    view2131296343 = view;
    // The debouncing listener ignores taps that arrive while an earlier one is still pending, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.activityMoreDown = Utils.findRequiredViewAsType(source, R.id.activity_more_down, "field 'activityMoreDown'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDown target = this.target;
    // The field is read into a local and cleared first, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTitle = null;
    target.toolbar = null;
    target.surplus = null;
    target.progressbar = null;
    target.recycler = null;
    target.allSelect = null;
    target.comfirm = null;
    target.rlBottom = null;
    target.activityMoreDown = null;

    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}

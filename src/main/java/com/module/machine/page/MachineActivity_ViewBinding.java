package com.module.machine.page;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.machine.R;

/**
 * Binds the page's WebView.
 */
public class MachineActivity_ViewBinding implements Unbinder {
  private MachineActivity target;

  @UiThread
  public MachineActivity_ViewBinding(MachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineActivity_ViewBinding(MachineActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

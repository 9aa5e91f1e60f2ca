/*
 * Binds four views of a WebActivity (back icon, title bar, title text and WebView) to its fields
 * by resource id, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view. Each lookup throws if its view is missing or has the wrong type.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    // The target is kept only so unbind can later clear the same activity's fields.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webWebview = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'webWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.im = null;
    target.tvTitle = null;
    target.webWebview = null;
  }
}

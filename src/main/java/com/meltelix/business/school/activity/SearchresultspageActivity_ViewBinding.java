/*
 * Binds the single EditText field mEidtrestul of SearchresultspageActivity to the view with id
 * eidtrestul, and clears it again on unbind.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class SearchresultspageActivity_ViewBinding implements Unbinder {
  private SearchresultspageActivity target;

  @UiThread
  public SearchresultspageActivity_ViewBinding(SearchresultspageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchresultspageActivity_ViewBinding(SearchresultspageActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or is not an EditText.
    target.mEidtrestul = Utils.findRequiredViewAsType(source, R.id.eidtrestul, "field 'mEidtrestul'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchresultspageActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEidtrestul = null;
  }
}

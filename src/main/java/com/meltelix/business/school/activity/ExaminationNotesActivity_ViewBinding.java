/*
 * Binds ExaminationNotesActivity's annotated fields to views found by id. It routes clicks on the
 * back area and the answer button to onViewClicked through debouncing listeners. The constructor
 * must run before the fields are used. unbind nulls every bound field, detaches both listeners and
 * drops the target, and a second call throws.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class ExaminationNotesActivity_ViewBinding implements Unbinder {
  private ExaminationNotesActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners.
   */
  private View backAcClickView;

  private View buttonAnswerClickView;

  @UiThread
  public ExaminationNotesActivity_ViewBinding(ExaminationNotesActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationNotesActivity_ViewBinding(final ExaminationNotesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent. The same view serves both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.BackAc, "field 'mBackAc' and method 'onViewClicked'");
    target.mBackAc = Utils.castView(view, R.id.BackAc, "field 'mBackAc'", RelativeLayout.class);
    backAcClickView = view;
    // The debouncing listener filters out rapid repeated taps before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'mAppTitle'", TextView.class);
    target.mAnswerTwo = Utils.findRequiredViewAsType(source, R.id.answerTwo, "field 'mAnswerTwo'", TextView.class);
    target.mAnswerThree = Utils.findRequiredViewAsType(source, R.id.answerThree, "field 'mAnswerThree'", TextView.class);
    target.mAnswerFour = Utils.findRequiredViewAsType(source, R.id.answerFour, "field 'mAnswerFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonAnswer, "field 'mButtonAnswer' and method 'onViewClicked'");
    target.mButtonAnswer = Utils.castView(view, R.id.buttonAnswer, "field 'mButtonAnswer'", Button.class);
    buttonAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationNotesActivity target = this.target;
    // A null target means unbind already ran, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackAc = null;
    target.mAppTitle = null;
    target.mAnswerTwo = null;
    target.mAnswerThree = null;
    target.mAnswerFour = null;
    target.mButtonAnswer = null;

    // Detaching the listeners stops later clicks from calling back into the released activity.
    backAcClickView.setOnClickListener(null);
    backAcClickView = null;
    buttonAnswerClickView.setOnClickListener(null);
    buttonAnswerClickView = null;
  }
}

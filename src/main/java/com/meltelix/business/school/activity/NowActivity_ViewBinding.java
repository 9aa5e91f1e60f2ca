/*
 * Connects NowActivity's annotated fields and click method to its views. The constructor finds
 * each required view under a source view, casts it into the matching field, and gives the minus,
 * plus and confirm views a debouncing listener that calls onViewClicked. unbind works only once:
 * it clears the target, nulls every field and detaches the three listeners it set.
 */
package com.meltelix.business.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.business.school.R;

public class NowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a second call can be detected.
   */
  private NowActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewJian;

  private View viewJia;

  private View viewButtonDdui;

  @UiThread
  public NowActivity_ViewBinding(NowActivity target) {
    // The default source is the window's decor view, so the whole content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NowActivity_ViewBinding(final NowActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.mIm = Utils.findRequiredViewAsType(source, R.id.im, "field 'mIm'", RelativeLayout.class);
    target.mTextView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'mTextView15'", TextView.class);
    target.mImhead = Utils.findRequiredViewAsType(source, R.id.imhead, "field 'mImhead'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTextName'", TextView.class);
    target.mTextJiage = Utils.findRequiredViewAsType(source, R.id.textJiage, "field 'mTextJiage'", TextView.class);
    // Clickable views are found and cast in two steps so that the raw view can also be stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.jian, "field 'mJian' and method 'onViewClicked'");
    target.mJian = Utils.castView(view, R.id.jian, "field 'mJian'", TextView.class);
    viewJian = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.Et_num, "field 'mEtNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jia, "field 'mJia' and method 'onViewClicked'");
    target.mJia = Utils.castView(view, R.id.jia, "field 'mJia'", TextView.class);
    viewJia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextNums = Utils.findRequiredViewAsType(source, R.id.textNums, "field 'mTextNums'", TextView.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
    target.mRlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'mRlBtn'", RelativeLayout.class);
    target.mTextCounts = Utils.findRequiredViewAsType(source, R.id.textCounts, "field 'mTextCounts'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'mTvYue'", TextView.class);
    target.mLLYuE = Utils.findRequiredViewAsType(source, R.id.LLYuE, "field 'mLLYuE'", LinearLayout.class);
    target.mTextAFFC = Utils.findRequiredViewAsType(source, R.id.textAFFC, "field 'mTextAFFC'", TextView.class);
    target.mLLAFCC = Utils.findRequiredViewAsType(source, R.id.LLAFCC, "field 'mLLAFCC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ButtonDdui, "field 'mButtonDdui' and method 'onViewClicked'");
    target.mButtonDdui = Utils.castView(view, R.id.ButtonDdui, "field 'mButtonDdui'", Button.class);
    viewButtonDdui = view;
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
    NowActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mIm = null;
    target.mTextView15 = null;
    target.mImhead = null;
    target.mTextName = null;
    target.mTextJiage = null;
    target.mJian = null;
    target.mEtNum = null;
    target.mJia = null;
    target.mTextNums = null;
    target.mBtnPay = null;
    target.mRlBtn = null;
    target.mTextCounts = null;
    target.mLlPay = null;
    target.mTvYue = null;
    target.mLLYuE = null;
    target.mTextAFFC = null;
    target.mLLAFCC = null;
    target.mButtonDdui = null;

    // Removing the listeners stops the views from holding callbacks that point back to the
    // activity.
    viewJian.setOnClickListener(null);
    viewJian = null;
    viewJia.setOnClickListener(null);
    viewJia = null;
    viewButtonDdui.setOnClickListener(null);
    viewButtonDdui = null;
  }
}

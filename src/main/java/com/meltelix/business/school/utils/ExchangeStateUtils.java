/*
 * Builds and shows the app's modal dialogs for exchange, payment and course-purchase results
 * through one lazily created shared instance. Each show method inflates a layout into a themed
 * Dialog and turns off closing on outside touch. It wires two click areas so each dismisses the
 * dialog and then calls rightClick or leftClick on the caller's listener, and it ends by
 * installing a key listener that consumes every key. Because the instance is shared, each call
 * overwrites the shared fields: the listener, the notice dialog, the reusable trial dialog and the
 * pay-result flag. The showCoursePay family routes into three private builders that differ only in
 * layout and default labels, while showBuyDilaog only prepares a dialog and hands it back.
 */
package com.meltelix.business.school.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meltelix.business.school.R;

/**
 * 项目中弹出框的统一管理
 */
public class ExchangeStateUtils {
    /**
     * Set only by showDilaogForNoticeBuy. It stays null until that method runs and is replaced on
     * every later call, so getmDialog returns the most recent notice dialog.
     */
    Dialog mDialog;
    /**
     * Overwritten by showDilaog, showDilaogFail, showDilaogForNoticeBuy, showDilaogPay and
     * showCommonDialog. Their click handlers call the captured method parameter of the same name,
     * not this field.
     */
    private onClickRightListener rightListener;
    /**
     * Read only by showDilaogPay and written only through setIsSucess. Its default of false means
     * the pay dialog shows the success image and text until the setter passes true.
     */
    private boolean isFail;
    /**
     * Trial-purchase dialog reused by showBuy. It is non-null while one exists, and its dismiss
     * listener sets it back to null so the next call builds a new one with the new prices.
     */
    Dialog mTryDialog;

    /**
     * Private, so the holder's static field is the only instance.
     */
    private ExchangeStateUtils() {
    }

    /**
     * Every caller gets the same object, so fields written by one caller's show call are still
     * there for the next caller.
     */
    public static ExchangeStateUtils getInstance() {
        return ExchangeStateUtilsHolder.utils;
    }


    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and class
     * initialization runs once even if several threads call at the same time.
     */
    private static class ExchangeStateUtilsHolder {
        private static final ExchangeStateUtils utils = new ExchangeStateUtils();
    }

    /**
     * 兑换成功
     *
     * @param mContext
     * @param rightListener
     */
    @SuppressLint("ResourceAsColor")
    public void showDilaog(Context mContext, final onClickRightListener rightListener) {
        this.rightListener = rightListener;
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme);
        // Inflating with a null parent drops the root view's own layout params; the dialog window
        // decides the content size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchanged__dailog, null);
        dialog.setContentView(view);
        // Outside taps cannot close it, and onKey also swallows the back key, so only the two
        // click areas or code can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the callback may open another dialog or
                // leave the screen without this one still being dismissed afterwards.
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        // Installed after show(); it applies to every key event the dialog receives from then on.
        onKey(dialog);
    }

    /**
     * 兑换失败
     *
     * @param mContext
     * @param rightListener
     */
    public void showDilaogFail(Context mContext, final onClickRightListener rightListener) {
        this.rightListener = rightListener;
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchanged__fail_dailog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Unlike the success dialog, the left area here only dismisses and never calls
                // leftClick.
                dialog.dismiss();
            }
        });

        onKey(dialog);
    }

    /**
     * Returns null if showDilaogForNoticeBuy has never run; otherwise the dialog from its latest
     * call, which may already be dismissed.
     */
    public Dialog getmDialog() {
        return mDialog;
    }

    /**
     * 认证后提示是否购买该课程
     */
    public void showDilaogForNoticeBuy(Context mContext, String text, String text1, final onClickRightListener rightListener) {
        this.rightListener = rightListener;
        // Kept in the shared field instead of a local, which is what makes it reachable through
        // getmDialog.
        mDialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchanged_course, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView mPrice = view.findViewById(R.id.tv_price);
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        // A null or empty price hides the price row; a non-empty one such as "99" is shown as
        // given, with no prefix added.
        if (TextUtils.isEmpty(text)) {
            mPrice.setVisibility(View.GONE);
        } else {
            mPrice.setVisibility(View.VISIBLE);
            mPrice.setText(text);
        }
        mContent.setText(text1);
        tv_left.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The handler reads the field when the click happens, so it dismisses whichever
                // dialog the field holds at that moment.
                mDialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                rightListener.rightClick(v);
            }
        });
        onKey(mDialog);
    }

    /**
     * 支付结果
     *
     * @param mContext
     * @param rightListener
     */
    public void showDilaogPay(Context mContext, final onClickRightListener rightListener) {
        this.rightListener = rightListener;
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchanged__dailog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        ImageView mImg = view.findViewById(R.id.img);
        // The true/false flag chooses both the image and the text together; the button labels
        // below are the same in either case.
        if (isFail) {
            mImg.setBackgroundResource(R.drawable.dhsb);
            mContent.setText("支付失败");
        } else {
            mImg.setBackgroundResource(R.drawable.dhcg);
            mContent.setText("支付成功");
        }
        tv_left.setText("我的类理财");
        // Left label colour comes from Resources.getColor and right from ContextCompat.getColor;
        // both resolve a colour resource to an ARGB int.
        tv_left.setTextColor(mContext.getResources().getColor(R.color.listview));
        tv_right.setText("查看我的订单");
        tv_right.setTextColor(ContextCompat.getColor(mContext, R.color.title));
        // Clicks are handled on the RelativeLayouts bt_sends and tv_tels; the text views above
        // only receive labels and colours.
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        onKey(dialog);
    }

    /**
     * 拦截按键（包括返回键），防止对话框被关闭
     */
    private static void onKey(final Dialog dialog) {
        // Returning true marks every key event as consumed, so back and every other key never
        // reach the dialog's default handling and cannot cancel it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 捕获返回事件
                    event.getRepeatCount();
                }
                return true;
            }
        });
    }

    /**
     * 通用dialog
     *
     * @param activity
     */
    public void showCommonDialog(Activity activity, @Nullable String left, @Nullable String right, @Nullable String content, final onClickRightListener
            rightListener) {
        this.rightListener = rightListener;
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.common__dailog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Width is applied after show(). For example, a 1080 px wide display gives 972, and 1081
        // gives 972.9, which the int cast truncates to 972.
        Window window = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        window.setAttributes(lp);
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        ImageView mImg = view.findViewById(R.id.img);
        // A null argument keeps whatever text the layout defines, while an empty string clears it.
        // The same rule applies to right and content below.
        if (left != null) {
            tv_left.setText(left);
        }
        // Text colours are set whether or not a custom label was passed.
        tv_left.setTextColor(activity.getResources().getColor(R.color.listview));
        if (right != null) {
            tv_right.setText(right);
        }
        tv_right.setTextColor(ContextCompat.getColor(activity, R.color.title));
        if (content != null) {
            mContent.setText(content);
        }
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        onKey(dialog);
    }

    public void showCommonDialog(Activity activity, final onClickRightListener
            rightListener) {
        // All three texts are null, so the layout's own texts stay in place.
        showCommonDialog(activity, null, null, null, rightListener);
    }

    /**
     * 点击 返回的状态回调
     */
    public interface onClickRightListener {
        void rightClick(View view);

        void leftClick(View view);

    }


    /**
     * The argument is stored directly in isFail, so passing true makes showDilaogPay show the
     * failure image and text.
     */
    public void setIsSucess(boolean isSucess) {
        isFail = isSucess;
    }

    /**
     * 动态添加的弹出框
     *
     * @param activity
     * @param rightListener
     */
    public void showBuy(Activity activity, final onClickRightListener rightListener, CharSequence... address) {
        // The dialog is built only when none exists. A call made while one is open reuses its
        // view, prices and click listener and ignores the new arguments and listener.
        if (mTryDialog == null) {
            mTryDialog = new Dialog(activity, R.style.CustomDialogUnBindTheme);
            View view = LayoutInflater.from(activity).inflate(R.layout.try_lool__dailog, null);
            mTryDialog.setContentView(view);
            // Here an outside tap does cancel, which fires the dismiss listener and clears the
            // field, while onKey still swallows the back key.
            mTryDialog.setCanceledOnTouchOutside(true);
            Window window = mTryDialog.getWindow();
            Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            window.setAttributes(lp);
            Button mButton = view.findViewById(R.id.btn_buy);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTryDialog.dismiss();
                    rightListener.rightClick(view);
                }
            });
            TextView mLeft = view.findViewById(R.id.tv_left);
            // address must hold at least two elements or an ArrayIndexOutOfBoundsException is
            // thrown. For example, ("99", "199") gives "￥99" and a struck-through "￥199".
            mLeft.setText("￥" + address[0]);

            TextView mRight = view.findViewById(R.id.tv_right);
            // A null or empty second price hides the row, but text is still set, so a null would
            // render as "￥null" if the view were shown.
            if (TextUtils.isEmpty(address[1])) {
                mRight.setVisibility(View.GONE);
            } else {
                mRight.setVisibility(View.VISIBLE);
            }
            mRight.setText("￥" + address[1]);
            // OR-ing adds the strike-through flag while keeping any paint flags already set.
            mRight.setPaintFlags(mRight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            onKey(mTryDialog);
        }
        // The guard matters for the reuse case, where the existing dialog may already be on
        // screen.
        if (!mTryDialog.isShowing()) {
            mTryDialog.show();
        }
        // Reinstalled on every call; setting the field to null on dismiss is what lets the next
        // showBuy rebuild the dialog.
        mTryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mTryDialog = null;
            }
        });


    }

    /**
     * Null labels and contents make showLayout use its purchase defaults and its built-in success
     * or failure text.
     */
    public void showCoursePay(Context mContext, final onClickRightListener rightListener, boolean isSucess) {
        showLayout(mContext, rightListener, isSucess, null, null, null);
    }

    public void showCoursePay(Context mContext, final onClickRightListener rightListener, boolean isSucess, String button,
                              String rightText) {
        showLayout(mContext, rightListener, isSucess, button, rightText, null);
    }

    /**
     * Goes to showLayouts, the exchange-result layout with exchange default labels, instead of the
     * purchase layout.
     */
    public void showCoursePays(Context mContext, final onClickRightListener rightListener, boolean isSucess, String button,
                               String rightText) {
        showLayouts(mContext, rightListener, isSucess, button, rightText, null);
    }

    /**
     * Goes to showLayoutfail, whose only difference from showLayouts is the duihuanfail layout.
     */
    public void showCoursePayfail(Context mContext, final onClickRightListener rightListener, boolean isSucess, String button,
                                  String rightText) {
        showLayoutfail(mContext, rightListener, isSucess, button, rightText, null);
    }

    public void showCoursePay(Context mContext, final onClickRightListener rightListener, boolean isSucess, String button,
                              String rightText, String contents) {
        showLayout(mContext, rightListener, isSucess, button, rightText, contents);
    }

    /**
     * 公共通用页面
     *
     * @param mContext
     * @param rightListener
     * @param isSucess
     * @param string
     * @param s
     */
    private void showLayout(Context mContext, final onClickRightListener rightListener, boolean isSucess, String string, String s, String contents) {
        // Uses the second dialog theme, unlike the exchange and common dialogs above.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme2);
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_pay__dailog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        ImageView mImg = view.findViewById(R.id.img);
        RelativeLayout mOk = view.findViewById(R.id.bt_sends);
        RelativeLayout mCancer = view.findViewById(R.id.tv_tels);
        // With no contents, a failure hides bt_sends so only the left area remains, and a success
        // shows it. When contents is given, bt_sends keeps the layout's visibility and only the
        // text changes.
        if (!isSucess) {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai2);
            if (contents == null) {
                mContent.setText("抱歉！支付失败");
                mOk.setVisibility(View.GONE);
            } else {
                mContent.setText(contents);
            }
        } else {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai);
            if (contents == null) {
                mContent.setText("恭喜！支付成功");
                mOk.setVisibility(View.VISIBLE);
            } else {
                mContent.setText(contents);
            }
        }


        // A null string or s falls back to the purchase defaults; any non-null value, including
        // "", replaces them.
        if (string == null) {
            tv_left.setText("已购课程");
        } else {
            tv_left.setText(string);
        }
        if (s == null) {
            tv_right.setText("查看我的订单");
        } else {
            tv_right.setText(s);
        }
        // Looks up the same view as mOk above; it is fetched again only to attach the click
        // handler.
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        onKey(dialog);
    }

    /**
     * 公共通用页面
     *
     * @param mContext
     * @param rightListener
     * @param isSucess
     * @param string
     * @param s
     */
    private void showLayoutfail(Context mContext, final onClickRightListener rightListener, boolean isSucess, String string, String s, String contents) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme2);
        // The shape matches showLayout; only this layout and the exchange default labels below
        // differ.
        View view = LayoutInflater.from(mContext).inflate(R.layout.duihuanfail, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        ImageView mImg = view.findViewById(R.id.img);
        RelativeLayout mOk = view.findViewById(R.id.bt_sends);
        RelativeLayout mCancer = view.findViewById(R.id.tv_tels);
        // Same success/failure rule as showLayout: bt_sends is hidden only when the payment failed
        // and contents is null.
        if (!isSucess) {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai2);
            if (contents == null) {
                mContent.setText("抱歉！支付失败");
                mOk.setVisibility(View.GONE);
            } else {
                mContent.setText(contents);
            }
        } else {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai);
            if (contents == null) {
                mContent.setText("恭喜！支付成功");
                mOk.setVisibility(View.VISIBLE);
            } else {
                mContent.setText(contents);
            }
        }


        // Null falls back to the exchange defaults for the left and right labels.
        if (string == null) {
            tv_left.setText("继续兑换");
        } else {
            tv_left.setText(string);
        }
        if (s == null) {
            tv_right.setText("查看我的兑换");
        } else {
            tv_right.setText(s);
        }
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        onKey(dialog);
    }

    /**
     * 公共通用页面
     *
     * @param mContext
     * @param rightListener
     * @param isSucess
     * @param string
     * @param s
     */
    private void showLayouts(Context mContext, final onClickRightListener rightListener, boolean isSucess, String string, String s, String contents) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme2);
        // The only difference from showLayoutfail is this layout, duihuanlog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.duihuanlog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView mContent = view.findViewById(R.id.textView2);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_right = view.findViewById(R.id.tv_right);
        ImageView mImg = view.findViewById(R.id.img);
        RelativeLayout mOk = view.findViewById(R.id.bt_sends);
        RelativeLayout mCancer = view.findViewById(R.id.tv_tels);
        // Same image and bt_sends visibility rule as the other two builders.
        if (!isSucess) {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai2);
            if (contents == null) {
                mContent.setText("抱歉！支付失败");
                mOk.setVisibility(View.GONE);
            } else {
                mContent.setText(contents);
            }
        } else {
            mImg.setBackgroundResource(R.drawable.zhifuzhuangtai);
            if (contents == null) {
                mContent.setText("恭喜！支付成功");
                mOk.setVisibility(View.VISIBLE);
            } else {
                mContent.setText(contents);
            }
        }


        // Same exchange default labels as showLayoutfail.
        if (string == null) {
            tv_left.setText("继续兑换");
        } else {
            tv_left.setText(string);
        }
        if (s == null) {
            tv_right.setText("查看我的兑换");
        } else {
            tv_right.setText(s);
        }
        RelativeLayout mLogin = view.findViewById(R.id.bt_sends);
        mLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.rightClick(v);
            }
        });

        RelativeLayout mGoBack = view.findViewById(R.id.tv_tels);
        mGoBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightListener.leftClick(v);
            }
        });

        onKey(dialog);
    }

    /**
     * 购买成功之后用户选择的页面
     *
     * @param mContext
     * @return
     */
    public Dialog showBuyDilaog(Activity mContext) {
        // Nothing here calls show() or attaches click handlers, so the caller must find the
        // buttons in the returned dialog, wire them and show it.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialogUnBindTheme2);
        View view = LayoutInflater.from(mContext).inflate(R.layout.sbcp_dailog, null);
        Window window = dialog.getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set before setContentView, using the same 0.9 screen-width rule as
        // showCommonDialog.
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The key-swallowing listener is already attached, so once shown, the returned dialog
        // cannot be closed with back and needs the caller's own dismiss path.
        onKey(dialog);
        return dialog;
    }

}

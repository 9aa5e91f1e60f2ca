/*
 * A two-button dialog that inflates a fixed layout, shows a title and two text fields, and
 * forwards button taps to an optional listener. The four-argument constructor stores the strings
 * first, then inflates the view, enables cancel on outside touch and wires the buttons. That order
 * is needed because initView reads the stored strings and initListener needs the views initView
 * found. The two-argument constructor does none of this, so it shows no layout and has no buttons.
 */
package com.meltelix.business.school.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meltelix.business.school.R;

public class BaseDialog extends Dialog {
    int them;
    private Context context;
    RelativeLayout tv_tel;
    RelativeLayout confirmBt;
    public TextView tvTitle;
    public TextView tvContent;
    private OnDialogClickListener onDialogClickListener;
    public String title, contentRight, contentLeft;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, String title, String contentRight, String contentLeft) {
        super(context, R.style.CustomDialogUnBindTheme);
        this.context = context;
        this.contentRight = contentRight;
        this.contentLeft = contentLeft;
        this.title = title;
        initView();
        initSetting();
        initListener();
    }

    private void initSetting() {
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_all_dailog, null);
        setContentView(view);
        TextView title = view.findViewById(R.id.title);
        TextView rightContext = view.findViewById(R.id.rightContext);
        TextView leftContext = view.findViewById(R.id.leftContext);
        tv_tel = view.findViewById(R.id.dailog_doit);
        confirmBt = view.findViewById(R.id.dailog_ikonw);
        title.setText(this.title);
        rightContext.setText(this.contentRight);
        leftContext.setText(this.contentLeft);
    }

    private void initListener() {
        // Despite the field names, tv_tel (dailog_doit) triggers onSureClickListener and confirmBt
        // (dailog_ikonw) triggers onCancelClickListener.
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after construction or never. Without one, taps do
                // nothing, and neither handler dismisses the dialog.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSureClickListener();
                }
            }
        });
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClickListener();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClickListener();

        void onCancelClickListener();
    }
}

package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;

/**
 * 支付密码输入框: a row of boxes, one per digit, each showing a dot once typed. The digits go into
 * a hidden EditText laid over the boxes. When the last box is filled the whole password is handed
 * to the {@link OnTextFinishListener}.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private EditText editText;
    private LinearLayout boxes;
    private TextView[] textViews = new TextView[0];
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the boxes.
     *
     * @param bgDrawable      frame of the whole row (drawable resource)
     * @param pwdLength       number of digits
     * @param splitLineWidth  width of the lines between the boxes, in dp
     * @param textColor       colour of the dots (color resource)
     * @param splitLineColor  colour of the lines between the boxes (color resource)
     * @param textSize        size of the dots, in sp
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int textColor,
                          int splitLineColor, int textSize) {
        removeAllViews();
        this.pwdLength = pwdLength;
        Context context = getContext();
        int lineWidth = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics())));

        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setBackgroundResource(bgDrawable);
        textViews = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(getResources().getColor(textColor));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            boxes.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews[i] = box;
            if (i < pwdLength - 1) {
                View line = new View(context);
                line.setBackgroundColor(getResources().getColor(splitLineColor));
                boxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDots(s.length());
                if (s.length() == PayPwdEditText.this.pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    /** Empties the boxes for a new attempt. */
    public void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    private void showDots(int count) {
        for (int i = 0; i < textViews.length; i++) {
            if (i < count) {
                textViews[i].setText(R.string.weight_pay_pwd_dot);
            } else {
                textViews[i].setText("");
            }
        }
    }

    private void showKeyboard() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

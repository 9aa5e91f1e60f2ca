/*
 * A FrameLayout row that inflates R.layout.linearhavedian, puts a styled attribute's string in its
 * main text, and lets callers replace that text and show, hide or set a second text on the right.
 * Only the two-argument constructor, called during XML inflation, runs init and finds the inner
 * views.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;

public class LinearTextViewHavedian extends FrameLayout {

    public LinearTextViewHavedian(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearTextViewHavedian(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public LinearTextViewHavedian(Context context) {
        super(context);
    }

    private TextView textView;
    private TextView textRight;

    private void init(Context context, AttributeSet attrs) {
        // The main text comes from index 2 of the LineraTextView styleable and is null when that
        // attribute is not set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineraTextView);
        String content = ta.getString(2);
        // Recycled right after reading, as TypedArray requires.
        ta.recycle();
        View root = View.inflate(context, R.layout.linearhavedian, null);
        textView = (TextView) root.findViewById(R.id.textView);
        textRight = (TextView) root.findViewById(R.id.text_right);
        textView.setText(content);
        addView(root);
    }
    /**
     * Relies on init having stored the text views.
     */
    public void setTextName(String content){
        textView.setText(content);
    }
    public void setTextRight(boolean show) {
        if (show) {
            textRight.setVisibility(VISIBLE);
        } else {
            // GONE takes the right text out of layout entirely rather than just hiding it.
            textRight.setVisibility(GONE);
        }
    }
    public void setTextRightContent(String content){
        textRight.setText(content);
    }
}

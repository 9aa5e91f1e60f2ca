/*
 * Builds a FrameLayout row from the no_view_mylinear layout, showing a title and a left image
 * taken from XML attributes, with setters for the title, the image, a right-hand text and a point
 * image. init, which only the (Context, AttributeSet) constructor runs, finds the child views and
 * keeps them in fields that every setter writes to.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.R;

public class MyLinearNoViewTextView extends FrameLayout {
    private TextView textView;
    private TextView textRight;
    private ImageView imageLeft;

    private ImageView iv_point;

    public MyLinearNoViewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearNoViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyLinearNoViewTextView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 2 of the LineraTextView styleable gives the title and index 1 the left drawable;
        // both are read before recycle releases the array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineraTextView);
        String name = a.getString(2);
        Drawable drawableLeft = a.getDrawable(1);
        a.recycle();
        View view = View.inflate(context, R.layout.no_view_mylinear, null);


        textView = view.findViewById(R.id.textView);
        textRight = view.findViewById(R.id.text_right);
        iv_point = view.findViewById(R.id.iv_point);
        // In the layout editor preview the left image is not looked up, so imageLeft stays null
        // there.
        if (!isInEditMode()) {
            imageLeft = view.findViewById(R.id.line_imageview);
            imageLeft.setImageDrawable(drawableLeft);
        }


        textView.setText(name);

        addView(view);

    }

    public void setTextName(String name) {
        textView.setText(name);
    }

    public void setTextImage(Drawable drawable) {
        imageLeft.setImageDrawable(drawable);
    }

    public void setTextRight(boolean isVisibility) {
        if (isVisibility) {
            textRight.setVisibility(VISIBLE);
        } else {
            textRight.setVisibility(GONE);
        }
    }

    public void setTextRightContent(CharSequence text) {
        textRight.setText(text);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setPointVisibility(int visibility) {
        iv_point.setVisibility(visibility);
    }

}

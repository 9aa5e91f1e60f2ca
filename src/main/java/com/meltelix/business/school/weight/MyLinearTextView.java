/*
 * Builds a FrameLayout row from the view_mylinear layout with a title and a left image read from
 * XML attributes, plus setters for the title, the image and a right-hand text. Only the (Context,
 * AttributeSet) constructor runs init, which stores the child views the setters rely on.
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

public class MyLinearTextView extends FrameLayout {
    private TextView textView;
    private TextView textRight;
    private ImageView imageLeft;


    public MyLinearTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyLinearTextView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineraTextView);
        String name = a.getString(2);
        Drawable drawableLeft = a.getDrawable(1);
        a.recycle();
        // With no root, the layout's own root parameters are dropped; addView then gives it
        // FrameLayout defaults, which match this view's size.
        View view = View.inflate(context, R.layout.view_mylinear, null);
        textView = view.findViewById(R.id.textView);
        textRight = view.findViewById(R.id.text_right);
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

    /**
     * true shows the right text; false uses GONE, so the text also gives up its space in the
     * layout.
     */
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


}

package com.meltelix.business.school.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;

/**
 * 标题栏: a back control on the left, the title in the middle, and on the right two optional
 * images (first: share, second: follow) and a right icon.
 * <p>
 * XML attributes (namespace res-auto): {@code courseName} (title text), {@code showFristImg} and
 * {@code showSecondImg} (default false), {@code showRightIcon} (default true).
 */
public class TitleView extends RelativeLayout {

    private View rlBack;
    private TextView tvName;
    private ImageView fristImg;
    private ImageView secondImg;
    private ImageView rightView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.titleview, this, true);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.weight_title_bg));
        }
        rlBack = findViewById(R.id.titleview_back);
        tvName = (TextView) findViewById(R.id.titleview_name);
        fristImg = (ImageView) findViewById(R.id.titleview_frist_img);
        secondImg = (ImageView) findViewById(R.id.titleview_second_img);
        rightView = (ImageView) findViewById(R.id.titleview_right);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            String name = a.getString(R.styleable.TitleView_courseName);
            if (name != null) {
                tvName.setText(name);
            }
            fristImg.setVisibility(a.getBoolean(R.styleable.TitleView_showFristImg, false) ? VISIBLE : GONE);
            secondImg.setVisibility(a.getBoolean(R.styleable.TitleView_showSecondImg, false) ? VISIBLE : GONE);
            setRightIcon(a.getBoolean(R.styleable.TitleView_showRightIcon, true));
            a.recycle();
        }
    }

    /**
     * Makes the back control close the given activity. A screen that needs another behaviour sets
     * its own listener on {@link #getrlRight()} afterwards.
     */
    public void bindActivity(final Activity activity) {
        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** Shows or hides the right icon. */
    public void setRightIcon(boolean show) {
        rightView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Sets the title text. */
    public void setCourseName(String name) {
        tvName.setText(name);
    }

    /** The back control (the area the screens use to leave the page). */
    public View getrlRight() {
        return rlBack;
    }

    /** The right icon. */
    public View getRightView() {
        return rightView;
    }

    /** The first right image (share); hidden until made visible. */
    public ImageView getFristImg() {
        return fristImg;
    }

    /** The second right image (follow); hidden until made visible. */
    public ImageView getSecondImg() {
        return secondImg;
    }
}
